/*
 * Holds the reply of the update check as parsed by VersionUpdateUtil.
 */
package com.quanetix.cjz.basedata.bean

class UpdateBean {
    var status = true
    var data = "0"//-1:老版本，需要升级程序，1：不是最新版本，但是能继续使用 0是最新的
    var message = ""
}
