/*
 * User center data: a bank flag plus three strings, all defaulting to empty.
 */
package com.quanetix.cjz.userCenter.bean

class UserCenterBean {

    var myBank = false
    var inspectionName: String = ""
    var open:String = ""
    var account:String = ""
}
