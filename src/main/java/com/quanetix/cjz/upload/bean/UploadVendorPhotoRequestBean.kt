package com.quanetix.cjz.upload.bean

/**
 * Request body for merchant/upload; photoType holds the category number as a string.
 */
class UploadVendorPhotoRequestBean {

    /**1：营业执照
    2：银行开户许可证
    3：验资报告
    4：法人代表身份证正面照
    5：法人代表身份证正面照
    6：大堂经理合照*/
    var photoType:String? = null
    //上传图片的名称
    var oldKey:String? = null
    //商家录入用的账号（由商家录入系统后台分配给商家）
    var account: String? = null
    //图片base64编码（通过此参数上传图片的base64编码，无需传图片名）
    var photoBase64: String? = null
}
