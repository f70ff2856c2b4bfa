/*
 * Login model: login turns the LoginRequest into JSON, builds the call through
 * create(ILoginService), and queues it with enqueue. The call is tagged with UniqueCode_Login.
 */
package com.quanetix.cjz.login.model

import android.content.Context
import com.quanetix.cjz.baseMVP.BaseModel
import com.quanetix.cjz.login.bean.LoginRequest
import com.quanetix.http.callback.BaseBussinessHttpCallBack
import com.quanetix.lowbase.util.MGsonUtil

class LoginModel(businessHttpCallBack: BaseBussinessHttpCallBack) : BaseModel(businessHttpCallBack) {

    fun login( activity: Context,request: LoginRequest){
        this.enqueue(activity, this.create(ILoginService::class.java).login(MGsonUtil.toJson(request)),  LoginModel.UniqueCode_Login)
    }


    companion object {
        /**
         * A var, so it can be reassigned at runtime; login reads its current value on each call.
         */
        var UniqueCode_Login = 1
    }
}
