/*
 * Password change request holding the account, the current password and the new one.
 */
package com.quanetix.cjz.userCenter.bean

class ModifyPaswdRequest {

    var account:String? = null
    var password:String? = null
    var newPassword:String? = null
}
