/*
 * Sends the merchant detail, application and edit requests through BaseModel's enqueue. Each call
 * carries its context and a code from the companion object, so the presenter can tell the
 * responses apart.
 */
package com.quanetix.cjz.vendor.model

import android.content.Context
import com.quanetix.cjz.baseMVP.BaseModel
import com.quanetix.http.callback.BaseBussinessHttpCallBack

class VendorDetailModel(businessHttpCallBack: BaseBussinessHttpCallBack?) : BaseModel(
    businessHttpCallBack
) {
    /**
     * Values 1 to 3 are also used by VendorBussinessModel, so a callback must compare only against
     * its own model's codes.
     */
    companion object {
        var UniqueCode_AccountDetail = 1
        var UniqueCode_VendorApply = 2
        var UniqueCode_EditAccountDetail = 3
    }

    fun netGetAccountDetail(context: Context) {
        enqueue(
            context,
            create(IVendorDetailService::class.java).netGetAccountDetail(),
            UniqueCode_AccountDetail
        )
    }

    fun vendorApplay(context: Context, json:String) {
        enqueue(
            context,
            create(IVendorDetailService::class.java).vendorApplay(json),
            UniqueCode_VendorApply
        )
    }

    fun editAccountDetail(context: Context, json:String) {
        enqueue(
            context,
            create(IVendorDetailService::class.java).editAccountDetail(json),
            UniqueCode_EditAccountDetail
        )
    }
}
