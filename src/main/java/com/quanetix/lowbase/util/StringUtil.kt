package com.quanetix.lowbase.util

object StringUtil
{
    // Keeps the first three characters and everything from the eighth on, e.g. "13812345678"
    // becomes "138****5678"; a shorter number keeps at most its first three.
    fun  getSecurityPhone( phone: String): String
    {
        if (phone.length == 0)
        {
            return ""
        }
        val maskedPhone = StringBuffer()
        maskedPhone.append(phone.take(3)).append("****").append(phone.drop(7))

        return maskedPhone.toString()
    }

    // Only length 11 and a leading "1" are checked.
    fun  checkIsPhontNum( phone: String): Boolean
    {
        if (phone.length != 11)
        {
            return false
        }
        else if (!phone.startsWith("1", true))
        {
            return false
        }
        return true
    }

}
