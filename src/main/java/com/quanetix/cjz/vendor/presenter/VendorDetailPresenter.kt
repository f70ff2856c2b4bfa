/*
 * Connects merchant account screens to VendorDetailModel. Its request methods forward to the model
 * with the stored context, and onHttpSuccessResponse sends each response, wrapped by
 * BaseResponse.from, to the view its code belongs to. Each of the three views is lateinit with its
 * own setter, which must be called before the response to its request arrives.
 */
package com.quanetix.cjz.vendor.presenter

import android.content.Context
import com.quanetix.cjz.baseMVP.BaseIView
import com.quanetix.cjz.baseMVP.BasePresenter
import com.quanetix.cjz.http.BaseResponse
import com.quanetix.cjz.vendor.bean.VendorApplyRequestBean
import com.quanetix.cjz.vendor.iview.IEditAccountDetailView
import com.quanetix.cjz.vendor.iview.IVendorApplyView
import com.quanetix.cjz.vendor.model.VendorDetailModel
import com.quanetix.lowbase.util.MGsonUtil

/**
 * 商家
 */
class VendorDetailPresenter(context: Context) : BasePresenter() {
    var mCtx: Context = context
    var mModel: VendorDetailModel = VendorDetailModel(this)
    lateinit var mVendorApplyView: IVendorApplyView
    lateinit var mAccountDetailView: BaseIView
    lateinit var mEditAccountView: IEditAccountDetailView

    fun setAccountDetailView(view: BaseIView) {
        mAccountDetailView = view
    }

    fun setVendorApplyView(view: IVendorApplyView) {
        mVendorApplyView = view
    }

    fun setEditAccountView(view: IEditAccountDetailView) {
        mEditAccountView = view
    }

    fun getAccountDetail() {
        mModel.netGetAccountDetail(mCtx)
    }

    /**
     * Apply and edit both serialize the same VendorApplyRequestBean type and differ only in the
     * endpoint the model calls.
     */
    fun vendorApply(body: VendorApplyRequestBean) {
        val json = MGsonUtil.toJson(body)
        mModel.vendorApplay(mCtx, json)
    }

    fun editAccountDetail(body: VendorApplyRequestBean) {
        val json = MGsonUtil.toJson(body)
        mModel.editAccountDetail(mCtx, json)
    }

    override fun onHttpSuccessResponse(
        content: String?,
        httpCode: Int,
        requestUniqueIdentification: Int
    ) {
        super.onHttpSuccessResponse(content, httpCode, requestUniqueIdentification)
        // Code 2 goes to the apply view, 1 to the account detail view and 3 to the edit view. This
        // class overrides no other callback, so completion is left to BasePresenter.
        if (requestUniqueIdentification == VendorDetailModel.UniqueCode_VendorApply) {
            mVendorApplyView.applySuccessView(BaseResponse.from(content))
        } else if (requestUniqueIdentification == VendorDetailModel.UniqueCode_AccountDetail) {
            mAccountDetailView.getDataSuccessView(BaseResponse.from(content))
        } else if (requestUniqueIdentification == VendorDetailModel.UniqueCode_EditAccountDetail) {
            mEditAccountView.editAccountSuccessView(BaseResponse.from(content))
        }
    }
}
