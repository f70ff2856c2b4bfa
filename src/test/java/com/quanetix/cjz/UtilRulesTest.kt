/*
 * Plain JVM tests with no Android runtime. They pin down phone masking and validation, plus
 * formatting and rounding of millisecond times, which the withdraw records, SMS dialog and vendor
 * form depend on.
 */
package com.quanetix.cjz

import com.quanetix.lowbase.util.MTimeUtil
import com.quanetix.lowbase.util.StringUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.TimeZone

/** The MTimeUtil and StringUtil rules the screens call (withdraw records, SMS dialog, vendor forms). */
class UtilRulesTest {
    @Test
    fun phoneRules() {
        assertEquals("138****8004", StringUtil.getSecurityPhone("13800138004"))
        assertEquals("", StringUtil.getSecurityPhone(""))
        // With a five-digit input the result keeps the first three digits and adds the four stars,
        // with no tail digits after them.
        assertEquals("123****", StringUtil.getSecurityPhone("12345"))
        assertEquals(listOf(true, false, false),
                listOf("13800138004", "1380013800", "23800138004").map { StringUtil.checkIsPhontNum(it) })
    }

    @Test
    fun recordTimeFormat() {
        val zone = TimeZone.getDefault()
        // Pins the default zone so the formatted wall-clock text does not depend on the host. The
        // finally block restores it for later tests in the same JVM.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        try {
            assertEquals("2024-05-06 20:53", MTimeUtil.get2YMDHMMFromLong(1715000000000L))
            assertNull(MTimeUtil.get2YMDHMMFromLong(null))
            // Rounds to the nearest second: 1500 ms gives 2, and a trailing 123 ms is dropped.
            // 3000000000000 ms gives a seconds count above Int range, so the result must stay a
            // Long.
            assertEquals(listOf(2L, 1715000000L, 3000000000L),
                    listOf(1500L, 1715000000123L, 3000000000000L).map { MTimeUtil.getSecondsByMilliseconds(it) })
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
