/*
 * Connects wallet screens to WalletModel: public methods forward request beans to the model, and
 * the model reports back through this presenter's HTTP callbacks, which pick the target view by
 * the request's tag. Wallet data and both withdraw steps go to mWalletView, while withdrawal
 * records go to mWithdrawRecordView. The matching setter must run before a response for that
 * request arrives.
 */
package com.quanetix.cjz.wallet.presenter

import android.content.Context
import com.quanetix.cjz.baseMVP.BaseIView
import com.quanetix.cjz.baseMVP.BasePresenter
import com.quanetix.cjz.http.BaseResponse
import com.quanetix.cjz.wallet.bean.WithdrawRecordRequestBean
import com.quanetix.cjz.wallet.bean.WithdrawRequestBean
import com.quanetix.cjz.wallet.bean.WithdrawWithSMSRequestBean
import com.quanetix.cjz.wallet.model.IWalletService
import com.quanetix.cjz.wallet.model.WalletModel
import com.quanetix.cjz.wallet.view.IWalletView
import com.quanetix.lowbase.util.MLog

class WalletPresenter(context: Context) : BasePresenter() {

    val mCtx: Context = context
    /**
     * Passing this makes the presenter the model's callback, so onHttpSuccessResponse and
     * onHttpComplete below receive its results.
     */
    val mWalletModel: WalletModel = WalletModel(this)
    /**
     * Both views are lateinit: a response for a view that was never set throws
     * UninitializedPropertyAccessException, so a screen may leave one unset only if it never sends
     * that view's requests.
     */
    lateinit var mWalletView: IWalletView
    lateinit var mWithdrawRecordView:BaseIView
    fun setWalletView(view: IWalletView) {
        mWalletView = view
    }


    fun setWithdrawRecordView(view: BaseIView) {
        mWithdrawRecordView = view
    }

    fun getWalletData() {
        mWalletModel?.netWalletData(mCtx)
    }

    /**
     * 提现请求获取短信code
     */
    fun withdraw(request: WithdrawRequestBean) {
        mWalletModel?.netWithdraw(mCtx, request)
    }

    /**
     * 带短信code请求
     */
    fun withdrawWithSMS(request: WithdrawWithSMSRequestBean) {
        // Goes to the SMS overload of netWithdraw because of the bean type.
        mWalletModel?.netWithdraw(mCtx, request)
    }


    fun withdrawRecord(request: WithdrawRecordRequestBean) {
        mWalletModel.netWithdrawRecord(mCtx, request)
        MLog.d("devtag    page=",request.page)
    }

    override fun onHttpSuccessResponse(
        content: String?, httpCode: Int,
        requestUniqueIdentification: Int
    ) {
        super.onHttpSuccessResponse(content, httpCode, requestUniqueIdentification)
        // Content is wrapped with BaseResponse.from before delivery; a tag outside these four
        // matches no branch and is ignored.
        when (requestUniqueIdentification) {
            IWalletService.UniqueCode_WalletData -> mWalletView.getDataSuccessView(BaseResponse.from(content))
            IWalletService.UniqueCode_Withdraw -> mWalletView.withdrawSuccessView(BaseResponse.from(content))
            IWalletService.UniqueCode_WithdrawWithSMS -> mWalletView.withdrawSMSSuccessView(BaseResponse.from(content))
            IWalletService.UniqueCode_WithdrawRecord -> mWithdrawRecordView.getDataSuccessView(BaseResponse.from(content))
        }

    }

    override fun onHttpComplete(
        requestUniqueIdentification: Int, isSuccess: Boolean,
        throwable: Throwable?
    ) {
        super.onHttpComplete(requestUniqueIdentification, isSuccess, throwable)
        // Only failures are routed here; both withdraw steps report to the same withdrawFailView.
        if (!isSuccess) {
            when (requestUniqueIdentification) {
                IWalletService.UniqueCode_WalletData -> mWalletView.getDataFailView(throwable)
                IWalletService.UniqueCode_Withdraw -> mWalletView.withdrawFailView(throwable)
                IWalletService.UniqueCode_WithdrawWithSMS -> mWalletView.withdrawFailView(throwable)
                IWalletService.UniqueCode_WithdrawRecord -> mWithdrawRecordView.getDataFailView(throwable)
            }


        }
    }


}
