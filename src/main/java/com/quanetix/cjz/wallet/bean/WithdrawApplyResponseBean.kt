/*
 * Two string fields, id and phone, both defaulting to empty strings.
 */
package com.quanetix.cjz.wallet.bean

class WithdrawApplyResponseBean {
    var id = ""
    var phone=""
}
