/*
 * Lets a screen upload a vendor or business photo and reports the outcome through
 * IUploadPhotoView. The presenter builds an UploadModel with itself as the HTTP callback, so each
 * upload method only forwards the request bean along with the stored context. A successful
 * response of either kind is parsed with BaseResponse.from and passed to the same success method.
 * onHttpComplete reports a failure with the throwable, which may be null.
 */
package com.quanetix.cjz.upload.presenter

import android.content.Context
import com.quanetix.cjz.baseMVP.BasePresenter
import com.quanetix.cjz.http.BaseResponse
import com.quanetix.cjz.upload.bean.UploadBussinessPthotoRequestBean
import com.quanetix.cjz.upload.bean.UploadVendorPhotoRequestBean
import com.quanetix.cjz.upload.iview.IUploadPhotoView
import com.quanetix.cjz.upload.model.UploadModel
import com.quanetix.lowbase.util.MLog

class UpLoadPhotoPresenter(context: Context,view:IUploadPhotoView):BasePresenter() {

    var mCtx = context
    var mModel: UploadModel
    var iView: IUploadPhotoView
    init {
        mModel = UploadModel(this)
        iView = view
    }

    fun upLoadPhoto(request:UploadVendorPhotoRequestBean){
        mModel?.netUploadVendorPhoto(mCtx,request)
        MLog.d("devtag",request.photoBase64)
    }

    fun upLoadBussinessPhoto(request:UploadBussinessPthotoRequestBean){
        mModel?.netUploadBussinessPhoto(mCtx,request)
    }

    /**
     * Both request codes get the same handling; a code matching neither reaches the base class
     * only.
     */
    override fun onHttpSuccessResponse(content: String?, httpCode: Int, requestUniqueIdentification: Int) {
        super.onHttpSuccessResponse(content, httpCode, requestUniqueIdentification)
        MLog.d("devtag","      onHttpSuccessResponse")
        if (requestUniqueIdentification == UploadModel.UniqueCode_UploadVendorPhoto) {
            iView?.uploadPhotoSuccessView(BaseResponse.from(content))
        }else if (requestUniqueIdentification == UploadModel.UniqueCode_UploadBussinessPhoto) {
            iView?.uploadPhotoSuccessView(BaseResponse.from(content))
        }
    }

    override fun onHttpComplete(requestUniqueIdentification: Int, isSuccess: Boolean, throwable: Throwable?) {
        super.onHttpComplete(requestUniqueIdentification, isSuccess, throwable)
        if (!isSuccess) iView?.uploadPhotoFailView(throwable)
    }
}
