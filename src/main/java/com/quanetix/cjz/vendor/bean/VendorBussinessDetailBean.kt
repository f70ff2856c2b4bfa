/*
 * Holds a merchant's detail record in which text fields default to empty strings, flags to false
 * and counts to zero, so only the two lists can be null. Inspection types and pictures are nested
 * classes kept in java.util.ArrayList lists, each with its own nullable id.
 */
package com.quanetix.cjz.vendor.bean

import java.util.ArrayList

class VendorBussinessDetailBean {

    var id: String = ""
    var name: String = ""
    var phone: String = ""
    var contcatName: String = ""
    var contcatPhone: String = ""
    var financeName: String = ""
    var financePhone: String = ""
    var url: String = ""
    var type: String = ""
    var province: String = ""
    var provinceCode: String = ""
    var city: String = ""
    var cityCode: String = ""
    var district: String = ""
    var districtCode: String = ""
    var address: String = ""
    var longitude: String = ""
    var latitude: String = ""
    var geoHash: String = ""
    var servicePrice: String = ""
    var staffName: String = ""
    var staffPhone: String = ""
    var serviceTime: String = ""
    var note: String = ""

    var greenOpen: Boolean = false
    var vipOpen: Boolean = false
    var payOpen: Boolean = false
    var materielOpen: Boolean = false
    var serviceOpen: Boolean = false
    var amCount: Int = 0
    var pmCount: Int = 0
    var informationOpen: Boolean = false
    var inspectionAverage: Int = 0
    var inspectionMax: Int = 0
    var inspectionLine: Int = 0

    /**
     * Stays null until assigned, and null and an empty list are distinct states that callers must
     * both handle.
     */
    var inspectionTypes: ArrayList<InspectionType>? = null

    var pictures: ArrayList<Picture>? = null

    class InspectionType {
        var id: Long? = null
        var carType: String = ""
        var driveType: String = ""
        var oilType: String = ""
        /**
         * A whole Int with no unit stated here, zero by default.
         */
        var price: Int = 0
    }

    class Picture {
        var id: Long? = null
        var url: String = ""
        var type: String = ""
    }

}
