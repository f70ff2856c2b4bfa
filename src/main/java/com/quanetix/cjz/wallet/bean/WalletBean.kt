/*
 * Holds wallet account figures as strings, each defaulting to empty.
 */
package com.quanetix.cjz.wallet.bean

class WalletBean {
    var account = ""
    var amount = ""
    var withdraw = ""
    var bankCardNo = ""
    var frozen = ""
}
