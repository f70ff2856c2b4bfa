/*
 * Sends the four station requests through BaseModel's enqueue, each with the given context, a
 * fresh service call from create, and its own code from the companion object. The presenter that
 * passes itself in as the callback compares those codes with requestUniqueIdentification to tell
 * the responses apart.
 */
package com.quanetix.cjz.vendor.model

import android.content.Context
import com.quanetix.cjz.baseMVP.BaseModel
import com.quanetix.http.callback.BaseBussinessHttpCallBack

class VendorBussinessModel(businessHttpCallBack: BaseBussinessHttpCallBack?) : BaseModel(
    businessHttpCallBack
) {
    /**
     * Codes must stay distinct within this model; they are vars, so reassigning one changes how
     * the presenter routes responses.
     */
    companion object {
        var UniqueCode_Detail = 1
        var UniqueCode_Edit = 2
        var UniqueCode_GetInspectionType = 3
        var UniqueCode_DeleteInspection = 4
    }

    fun getBussinessDetail(context: Context) {
        enqueue(
            context,
            create(IVendorBussinessService::class.java).netGetBussinessDetail(),
            UniqueCode_Detail
        )
    }

    fun editBussinessDetail(context: Context, body: String) {
        enqueue(
            context,
            create(IVendorBussinessService::class.java).netEditBussiness(body),
            UniqueCode_Edit
        )
    }

    fun getInspectionType(context: Context) {
        enqueue(
            context,
            create(IVendorBussinessService::class.java).netGetInspectionType(),
            UniqueCode_GetInspectionType
        )
    }

    fun deleteInspection(context: Context, id:String) {
        enqueue(
            context,
            create(IVendorBussinessService::class.java).netDeleteInspection(id),
            UniqueCode_DeleteInspection
        )
    }
}
