/*
 * Paging parameters as strings, starting at page "0" with ten items per page.
 */
package com.quanetix.cjz.wallet.bean

class WithdrawRecordRequestBean {

    var page="0"
    var size="10"
}
