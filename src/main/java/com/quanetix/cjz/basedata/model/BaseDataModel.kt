/*
 * Sends the base-data requests through BaseModel's enqueue and tags each one with a code, so the
 * shared callback can tell replies apart.
 */
package com.quanetix.cjz.basedata.model

import android.content.Context

import com.quanetix.cjz.baseMVP.BaseModel
import com.quanetix.http.callback.BaseBussinessHttpCallBack

class BaseDataModel(businessHttpCallBack: BaseBussinessHttpCallBack?) : BaseModel(businessHttpCallBack) {
    fun netAllCity(activity: Context, cityId: Int) {
        enqueue(activity, create(IBaseDataService::class.java).netAllCity(), UniqueCode_City)
    }

    fun checkUpdate(ctx: Context, versionCode: Int) {
        enqueue(ctx, create(IBaseDataService::class.java).checkUpdate(versionCode), UniqueCode_CheckUpdate)
    }

    companion object {
        /**
         * These codes come back as requestUniqueIdentification in the callbacks.
         */
        var UniqueCode_City = 1
        var UniqueCode_CheckUpdate = 2
    }
}
