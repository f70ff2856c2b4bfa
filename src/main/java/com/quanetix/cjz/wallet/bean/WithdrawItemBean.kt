/*
 * Describes one withdrawal record with string fields and a confirm flag, and parses a JSON array
 * into a list of them with Gson; an empty string yields null instead.
 */
package com.quanetix.cjz.wallet.bean

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class WithdrawItemBean  {

    var amount=""
    var bankCardNo=""
    var confirm=false
    var createTime=""
    var finishDate=""
    var note=""
    var status=""

    companion object{
        fun getDataArray(content: String): ArrayList<WithdrawItemBean>? {
            return if ("" == content) {
                null
            } else GsonBuilder().create().fromJson(content, object:TypeToken<List<WithdrawItemBean?>?>() {}.type)
        }
    }
}
