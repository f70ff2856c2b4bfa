/*
 * Logs the JSON body of a bank search and enqueues a PUT call built from IBankQuerySevice through
 * BaseModel, which received the business callback at construction.
 */
package com.quanetix.cjz.bank.model

import android.content.Context

import com.quanetix.cjz.baseMVP.BaseModel
import com.quanetix.http.callback.BaseBussinessHttpCallBack
import com.quanetix.lowbase.util.MLog

class BankQueryModel : BaseModel {
    var TAG = "BankQueryModel"
    constructor(bussinessHttpCallBack: BaseBussinessHttpCallBack) : super(bussinessHttpCallBack) {

    }

    fun bankQuery(context: Context, body: String) {
        MLog.d(TAG, "  json  body =  " + body)
        enqueue(context, create(IBankQuerySevice::class.java).netQueryBank(body), -1);
    }

}
