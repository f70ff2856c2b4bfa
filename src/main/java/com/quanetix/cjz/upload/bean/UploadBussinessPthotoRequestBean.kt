/*
 * Request body for a business photo upload: the account, the old image key and the Base64 image
 * data.
 */
package com.quanetix.cjz.upload.bean

class UploadBussinessPthotoRequestBean {

    //上传图片的名称
    var oldKey:String? = null
    //商家录入用的账号（由商家录入系统后台分配给商家）
    var account: String? = null
    //图片base64编码（通过此参数上传图片的base64编码，无需传图片名）
    var photoBase64: String? = null
}
