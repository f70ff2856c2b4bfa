/*
 * Turns a bank search request bean into JSON, sends it through BankQueryModel, and relays the
 * outcome to the attached view. Successful replies are wrapped in BaseResponse, and failures go
 * out through onHttpComplete. The presenter passes itself as the model's callback, so a view must
 * be set with setIview before a reply arrives, or the result is dropped.
 */
package com.quanetix.cjz.bank.presenter

import android.content.Context

import com.quanetix.cjz.bank.bean.BankQueryRequestBean
import com.quanetix.cjz.bank.model.BankQueryModel
import com.quanetix.cjz.baseMVP.BaseIView
import com.quanetix.cjz.baseMVP.BasePresenter
import com.quanetix.cjz.http.BaseResponse
import com.quanetix.lowbase.util.MGsonUtil

class BankQueryPresenter(var mCtx: Context) : BasePresenter() {
    var mView: BaseIView? = null
    var mModel: BankQueryModel = BankQueryModel(this)
    fun setIview(view: BaseIView) {
        this.mView = view
    }

    fun querBank(bean: BankQueryRequestBean) {
        this.mModel.bankQuery(mCtx, MGsonUtil.toJson(bean))
    }

    override fun onHttpSuccessResponse(content: String?, httpCode: Int, requestUniqueIdentification: Int) {
        super.onHttpSuccessResponse(content, httpCode, requestUniqueIdentification)
        // The local copy lets the null check smart-cast the mutable property.
        val mView = this.mView
        if (mView != null) {
            mView.getDataSuccessView(BaseResponse.from(content))
        }
    }

    /**
     * Failures (network errors and non-2xx replies) reach the view here.
     */
    override fun onHttpComplete(requestCode: Int, success: Boolean, error: Throwable?) {
        super.onHttpComplete(requestCode, success, error)
        if (!success) mView?.getDataFailView(error)
    }
}
