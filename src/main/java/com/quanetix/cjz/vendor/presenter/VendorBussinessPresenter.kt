/*
 * Connects station screens to VendorBussinessModel. Its request methods forward to the model with
 * the stored context, and the overridden callbacks route each response by its request code to one
 * of two views. Business detail and edit results go to mView, while inspection-type load and
 * delete results go to mInspectionTypeView. Both views are lateinit, so the matching setter must
 * run before a response for that view arrives.
 */
package com.quanetix.cjz.vendor.presenter

import android.content.Context
import com.quanetix.cjz.baseMVP.BasePresenter
import com.quanetix.cjz.http.BaseResponse
import com.quanetix.cjz.vendor.bean.VendorBussinessDetailBean
import com.quanetix.cjz.vendor.iview.IBussinessInspectionTypeView
import com.quanetix.cjz.vendor.iview.IVendorBussinessView
import com.quanetix.cjz.vendor.model.VendorBussinessModel
import com.quanetix.lowbase.util.MGsonUtil

class VendorBussinessPresenter(context: Context) : BasePresenter() {
    var mCtx: Context = context
    /**
     * Registers this presenter as the model's HTTP callback.
     */
    var mModel: VendorBussinessModel = VendorBussinessModel(this)
    lateinit var mView: IVendorBussinessView
    lateinit var mInspectionTypeView: IBussinessInspectionTypeView

    fun setBussinessView(view: IVendorBussinessView) {
        mView = view
    }

    fun setInspectionView(view: IBussinessInspectionTypeView) {
        mInspectionTypeView = view
    }

    fun getBussinessDetail() {
        mModel.getBussinessDetail(mCtx)
    }

    fun deleteInspection(id:String) {
        mModel.deleteInspection(mCtx, id)
    }

    fun editBussinessDetail(bean: VendorBussinessDetailBean) {
        // The bean is serialized to JSON here, so the model only deals in strings.
        val json = MGsonUtil.toJson(bean)
        mModel.editBussinessDetail(mCtx, json)
    }

    fun getInspectionTypes() {
        mModel.getInspectionType(mCtx)
    }

    override fun onHttpSuccessResponse(
        content: String?,
        httpCode: Int,
        requestUniqueIdentification: Int
    ) {
        super.onHttpSuccessResponse(content, httpCode, requestUniqueIdentification)
        // Every branch wraps the raw body with BaseResponse.from, and any other code gets only the
        // base handling. For example, code 3 from getInspectionTypes reaches mInspectionTypeView
        // and throws UninitializedPropertyAccessException if setInspectionView was never called.
        if (requestUniqueIdentification == VendorBussinessModel.UniqueCode_Detail) {
            mView.getDataSuccessView(BaseResponse.from(content))
        } else if (requestUniqueIdentification == VendorBussinessModel.UniqueCode_Edit) {
            mView.editSuccessView(BaseResponse.from(content))
        } else if (requestUniqueIdentification == VendorBussinessModel.UniqueCode_GetInspectionType) {
            mInspectionTypeView.getInspectionTypeSuccessView(BaseResponse.from(content))
        } else if (requestUniqueIdentification == VendorBussinessModel.UniqueCode_DeleteInspection) {
            mInspectionTypeView.deleteInspectionSuccessView(BaseResponse.from(content))
        }
    }

    override fun onHttpComplete(
        requestUniqueIdentification: Int,
        isSuccess: Boolean,
        throwable: Throwable?
    ) {
        super.onHttpComplete(requestUniqueIdentification, isSuccess, throwable)
        // Only the delete request reacts to completion, and it does so whether or not isSuccess is
        // true, always passing null to the view.
        if (requestUniqueIdentification == VendorBussinessModel.UniqueCode_DeleteInspection) {
            mInspectionTypeView.deleteInspectionCompleteView(null)
        }
    }

}
