/*
 * Bank search request: a name filter plus page and size, kept as strings.
 */
package com.quanetix.cjz.bank.bean

class BankQueryRequestBean {
    var bankName: String = ""
    var page: String = "0"
    var size: String = ""
}
