package com.quanetix.cjz.main.login.model

/**
 * Holds the account and password for a login request; both start null.
 */
class LoginRequestBean{
    /**
     * 用户账号
     */
    var account: String? = null
    /**
     * 密码
     */
    var password: String? = null
}
