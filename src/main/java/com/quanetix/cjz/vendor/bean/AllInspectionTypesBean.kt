/*
 * Holds three nullable lists of value and label pairs, one each for car, drive and tank types.
 */
package com.quanetix.cjz.vendor.bean

import java.util.ArrayList

class AllInspectionTypesBean {
    /** 车型 */
    var carType: ArrayList<TypeItem>? = null

    /** 驱动类型 */
    var driveType: ArrayList<TypeItem>? = null

    /** 油箱类型 */
    var oilType: ArrayList<TypeItem>? = null

    class TypeItem{
        var value: String = ""
        var label: String = ""

        /**
         * Returns only the label, so string conversion shows it and not the value.
         */
        override fun toString(): String {
            return this.label
        }
    }
}
