/*
 * Sends the wallet requests over HTTP: each method builds an IWalletService proxy through create,
 * obtains the call for its endpoint, and hands it to enqueue with the context. Results go to the
 * callback given at construction rather than being returned.
 */
package com.quanetix.cjz.wallet.model

import android.content.Context
import com.quanetix.cjz.baseMVP.BaseModel
import com.quanetix.cjz.wallet.bean.WithdrawRecordRequestBean
import com.quanetix.cjz.wallet.bean.WithdrawRequestBean
import com.quanetix.cjz.wallet.bean.WithdrawWithSMSRequestBean
import com.quanetix.http.callback.BaseBussinessHttpCallBack
import com.quanetix.lowbase.util.MGsonUtil

/**
 * Each call tags its request with an IWalletService UniqueCode (1 to 4), and WalletPresenter routes
 * results by those tags.
 */
class WalletModel : BaseModel {
    /**
     * The callback given here receives every response and completion for the tagged requests.
     */
    constructor(businessHttpCallBack: BaseBussinessHttpCallBack) : super(businessHttpCallBack) {
    }

    fun netWalletData(context: Context) {
        enqueue(context, create(IWalletService::class.java).netWalletData(), IWalletService.UniqueCode_WalletData)
    }

    fun netWithdraw(context: Context,request: WithdrawRequestBean) {
        enqueue(context, create(IWalletService::class.java).netWithdraw(MGsonUtil.toJson(request)), IWalletService.UniqueCode_Withdraw)
    }

    /**
     * Same name as the plain withdraw; the WithdrawWithSMSRequestBean type selects the
     * netWithdrawSmsCode endpoint instead.
     */
    fun netWithdraw(context: Context,request: WithdrawWithSMSRequestBean) {
        enqueue(context, create(IWalletService::class.java).netWithdrawSmsCode(MGsonUtil.toJson(request)), IWalletService.UniqueCode_WithdrawWithSMS)
    }

    fun netWithdrawRecord(context: Context,request: WithdrawRecordRequestBean) {
        enqueue(context, create(IWalletService::class.java).netWithdrawRecord(MGsonUtil.toJson(request)), IWalletService.UniqueCode_WithdrawRecord)
    }
}
