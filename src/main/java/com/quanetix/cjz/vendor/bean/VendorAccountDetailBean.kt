/*
 * Holds one account as plain mutable properties, with text fields defaulting to empty strings and
 * number or flag fields defaulting to null. Bank card data and merchant data sit in two nested
 * classes, reached through nullable fields. Callers must null-check those two references and the
 * Long and Boolean fields, but can read any String field directly.
 */
package com.quanetix.cjz.vendor.bean

class VendorAccountDetailBean {
    /**
     * Stays null until assigned, so card data may be absent even when the top-level account fields
     * are filled.
     */
    var accountBankCard: AccountBankCard? = null

    var accountDetail: AccountDetail? = null

    /** 账户名称 */
    var account: String = ""
    /** 密码 */
    var password: String = ""
    /** 手机号 */
    var phone: String = ""
    /** 账户类型 1-普通账号，2-对账分账账号，3-对账手续费分账账号，4-代理商账号 */
    var type: String = ""
    /** 账号标识 */
    var identity: String = ""
    /** 余额 */
    var balance: Long? = null
    /** true-可以提现，false-不可提现 */
    var pass: Boolean? = null
    /** true-默认密码未修改，false-默认密码已修改 */
    var defaultPassword: Boolean? = null
    /** 账户状态, 1-启用，2-停用，3-未生效(表示商户绑定账号处于非生效状态) */
    var status: String = ""

    /**
     * Kept as a String with no parsing here, so any time format is left to whoever fills or reads
     * it.
     */
    var openTime: String = ""

    var agreeTime: String = ""

    var queryNumber: String = ""

    var merchantId: String = ""

    var outMerchantId: String = ""

    var note : String = ""

    var lastLoginTime : String = ""

    var lastLoginLp : String = ""


    /**
     * Every field defaults to an empty string, so an unfilled card reads as blanks rather than
     * null.
     */
    class AccountBankCard {
        /** 开户银行 */
        var accountType: String = ""

        /** 支行联行号 */
        var contactLine: String = ""

        /** 开户支行名称 */
        var branchName: String = ""

        /** 开户省 */
        var branchProvince: String = ""

        /** 开户市 */
        var branchCity: String = ""

        /** 银行卡号 */
        var bankCardNo: String = ""

        /** 持卡人名称 */
        var bankCertName: String = ""

        /** 持卡人证件类型 */
        var certType: String = ""

        /** 持卡人证件号码 */
        var certNo: String = ""

        var cardHolderAddress : String = ""

        /**
         * A second account field, separate from the outer one; nothing here keeps the two in step.
         */
        var account : String = ""

    }

    class AccountDetail {
        /**
         * These times are nullable Longs, unlike the String times on the outer class, so a missing
         * value shows as null.
         */
        var createTime: Long? = null

        var lastUpdateTime: Long? = null

        /** 账户名称 */
        var account: String = ""

        /** 账号别名 */
        var alias: String = ""

        /** 商家户名 */
        var merchantName: String = ""

        /** 商家类型 */
        var merchantType: String = ""

        /** 商家联系手机号 */
        var contactMobile: String = ""

        /** 商家联系人名称 */
        var contactName: String = ""

        /** 商家所在省code */
        var province: String = ""

        /** 商家所在省 */
        var provinceName: String = ""

        /** 商家所在市code */
        var city: String = ""

        /** 商家所在市 */
        var cityName: String = ""

        /** 商家所在区code */
        var district: String = ""

        /** 商家所在区域 */
        var districtName: String = ""

        /** 商家地址 */
        var address: String = ""

        /** 服务电话 */
        var servicePhoneNo: String = ""

        /** 商家邮箱 */
        var email: String = ""

        /** 法人联系电话 */
        var principalMobile: String = ""

        /** 法人身份证号 */
        var principalCertNo: String = ""

        /** 法人身份证名称 */
        var principalPerson: String = ""

        /** 工商\机构注册号/统一社会信用代码 */
        var bussAuthNum: String = ""

        /** 门店照片 */
        var shopPhoto: String = ""

        /** 门头照片 */
        var interiorPhoto: String = ""

        /** 法人身份证正面 */
        var certPhotoA: String = ""

        /** 法人身份证反面 */
        var certPhotoB: String = ""

        /** 营业执照 */
        var licensePhoto: String = ""

        /** 非个体工商户证明 */
        var industryLicensePhoto: String = ""
    }
}
