/*
 * Serializes an upload request bean to JSON with MGsonUtil, creates the matching Retrofit call
 * through the base model, and passes it to enqueue with a code naming the request kind. The
 * callback given to the constructor goes to BaseModel, and the presenter that builds this model
 * matches that code in its response callbacks. Each upload method builds its own service instance
 * per call.
 */
package com.quanetix.cjz.upload.model

import android.content.Context
import com.quanetix.cjz.baseMVP.BaseModel
import com.quanetix.cjz.upload.bean.UploadBussinessPthotoRequestBean
import com.quanetix.cjz.upload.bean.UploadVendorPhotoRequestBean
import com.quanetix.http.callback.BaseBussinessHttpCallBack
import com.quanetix.lowbase.util.MGsonUtil

class UploadModel(businessHttpCallBack:BaseBussinessHttpCallBack?) : BaseModel(businessHttpCallBack){

    companion object {
        /**
         * The presenter compares the request code it gets back against these values, so the two
         * must stay different.
         */
        var UniqueCode_UploadVendorPhoto = 1
        var UniqueCode_UploadBussinessPhoto = 2
    }
    fun netUploadVendorPhoto(context: Context,body:UploadVendorPhotoRequestBean){
        val service = create(IUploadService::class.java)
        val json = MGsonUtil.toJson(body)
        enqueue(context, service.netUploadVendorPhoto(json),
                UniqueCode_UploadVendorPhoto)
    }

    fun netUploadBussinessPhoto(context: Context,body:UploadBussinessPthotoRequestBean){
        val service = create(IUploadService::class.java)
        val json = MGsonUtil.toJson(body)
        enqueue(context, service.netUploadBussinessPhoto(json),
                UniqueCode_UploadBussinessPhoto)
    }
}
