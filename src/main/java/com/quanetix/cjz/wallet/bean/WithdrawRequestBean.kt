/*
 * Carries a single withdrawal amount as a string, empty by default.
 */
package com.quanetix.cjz.wallet.bean

class WithdrawRequestBean {

    var amount=""
}
