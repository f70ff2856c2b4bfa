package com.quanetix.cjz.wallet.bean

class WithdrawWithSMSRequestBean {

//    smsCode	验证码		String


    var smsCode=""
    /**
     * Sent with smsCode as JSON through netWithdrawSmsCode under tag 3.
     */
    var id=""
}
