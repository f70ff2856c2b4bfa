/*
 * Wraps the three user-center calls. Each method builds its Retrofit call from IUserService and
 * passes it to the base model's enqueue with its own request code, so the callback can tell the
 * replies apart.
 */
package com.quanetix.cjz.userCenter.model

import android.content.Context
import com.quanetix.cjz.baseMVP.BaseModel
import com.quanetix.http.callback.BaseBussinessHttpCallBack

class UserModel(businessHttpCallBack: BaseBussinessHttpCallBack?) :
        BaseModel(businessHttpCallBack) {
    companion object {
        /**
         * These codes must stay distinct, because the presenter compares each reply's code against
         * them to choose the view.
         */
        var UniqueCode_UserCenterData = 1
        var UniqueCode_Logout = 2
        var UniqueCode_ModifyPaswd = 3

    }

    fun netGetUserCenterData(context : Context){
        enqueue(context, create(IUserService::class.java).netUserCenter(), UniqueCode_UserCenterData)
    }

    fun netLogout(context : Context){
        enqueue(context,create(IUserService::class.java).netLogout(), UniqueCode_Logout)
    }

    fun netModifyPaswd(context: Context,body: String) {
        enqueue(context,create(IUserService::class.java).netModifyPaswd(body), UniqueCode_ModifyPaswd)
    }


}
