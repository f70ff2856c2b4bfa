/*
 * Adds nothing to BaseModel and only hands the HTTP callback to its constructor.
 */
package com.quanetix.cjz.bussiness.model

import com.quanetix.cjz.baseMVP.BaseModel
import com.quanetix.http.callback.BaseBussinessHttpCallBack

class BussinessModel(businessHttpCallBack: BaseBussinessHttpCallBack?) : BaseModel(businessHttpCallBack) {
}
