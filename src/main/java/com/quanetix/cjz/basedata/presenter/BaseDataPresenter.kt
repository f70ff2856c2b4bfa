/*
 * Acts as its own HTTP callback: it builds a BaseDataModel with itself as listener, so every reply
 * from the model comes back to these overrides. Only replies tagged UniqueCode_CheckUpdate are
 * wrapped by BaseResponse.from and passed to the view set through setUpdateView. City replies
 * reach only the base class.
 */
package com.quanetix.cjz.basedata.presenter

import android.content.Context

import com.quanetix.cjz.baseMVP.BasePresenter
import com.quanetix.cjz.basedata.model.BaseDataModel
import com.quanetix.cjz.basedata.view.ICheckUpdateView
import com.quanetix.cjz.http.BaseResponse

class BaseDataPresenter(ctx: Context) : BasePresenter() {
    val mCtx: Context
    var mModel: BaseDataModel
    var mUpdateView: ICheckUpdateView? = null

    fun setUpdateView(updateView: ICheckUpdateView) {
        mUpdateView = updateView
    }

    fun getAllCity() {
        // Passes -1 as cityId, which netAllCity does not use.
        if (mModel != null) mModel!!.netAllCity(mCtx, -1)
    }

    init {
        mCtx = ctx
        mModel = BaseDataModel(this)
    }

    override fun onHttpSuccessResponse(
        content: String?,
        httpCode: Int,
        requestUniqueIdentification: Int
    ) {
        super.onHttpSuccessResponse(content, httpCode, requestUniqueIdentification)
        if (requestUniqueIdentification == BaseDataModel.UniqueCode_CheckUpdate) {
            // If setUpdateView was never called, a check-update reply is dropped after the base
            // handling.
            if (mUpdateView != null) {
                mUpdateView!!.checkUpdateSuccessView(BaseResponse.from(content))
            }
        }
    }

    override fun onHttpUnSuccessesponse(
        content: String?,
        httpCode: Int,
        requestUniqueIdentification: Int
    ): Boolean {
        return super.onHttpUnSuccessesponse(content, httpCode, requestUniqueIdentification)
    }

}
