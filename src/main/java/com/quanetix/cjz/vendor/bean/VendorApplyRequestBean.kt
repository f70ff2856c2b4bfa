/*
 * Collects a merchant application as mutable nullable strings, each starting as null, so a field
 * the caller never sets stays null. No field is checked or derived from another, and the class is
 * open so the edit request can inherit all of these fields unchanged.
 */
package com.quanetix.cjz.vendor.bean

/**
 * Open because the edit request bean extends it.
 */
open class VendorApplyRequestBean {
    /*
     *商户名称
     */
    var merchantName: String? = null


    /*
     *商户类型
     */
    var merchantType: String? = null


    var alias: String? = null
    /**
     * Each region level is stored twice, as a value and as a separate name field, and nothing here
     * keeps the two in step, so callers must set both.
     */
    var district: String? = null
    var districtName: String? = null
    var province: String? = null
    var provinceName: String? = null
    var city: String? = null
    var cityName: String? = null

    /*
     *详细地址
     */
    var address: String? = null

    /*
     *联系人
     */
    var contactName: String? = null

    /*
     *联系人手机
     */
    var contactMobile: String? = null

    /*
     *联系人座机
     */
    var contactLine: String? = null

    /*
     *客服电话
     */
    var servicePhoneNo: String? = null

    /*
     *营业执照注册号
     */
    var bussAuthNum: String? = null


    /*
     *法人姓名
     */
    var principalPerson: String? = null

    /*
    *法人身份证
     */
    var principalCertNo: String? = null

    /*
    *法人手机
     */
    var principalMobile: String? = null

    /*
    *银行卡持卡人姓名
     */
    var bankCertName: String? = null

    /*
    *银行卡号
     */
    var bankCardNo: String? = null

    /*
    *银行卡开户行名称
     */
    var branchName: String? = null

    /*
    *银行卡持卡人地址
     */
    var cardHolderAddress: String? = null

    /*
    *证件号
     */
    var certNo: String? = null
    /*
    *证件照a
     */
    var certPhotoA: String? = null

    /*
      *证件照b
       */
    var certPhotoB: String? = null

    /*
    *营业执照
     */
    var licensePhoto: String? = null

    /*
    *内景照
     */
    var interiorPhoto: String? = null

    /*
    *商户照片
     */
    var shopPhoto: String? = null

    /*
    *行业许可证
     */
    var industryLicensePhoto: String? = null

    /*
    *结算账号
     */
    var account: String? = null

}
