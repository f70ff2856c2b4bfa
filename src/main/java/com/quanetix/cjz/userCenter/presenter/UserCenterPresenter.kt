/*
 * Serves both the user-center screen and the password-change screen through one UserModel. A
 * request goes out through the model with its code, and the reply comes back to the two HTTP
 * callbacks here, which route it by that code to the registered view. Call the matching setter
 * before any request whose reply uses that view, because the view fields are lateinit and reading
 * an unset one throws.
 */
package com.quanetix.cjz.userCenter.presenter

import android.content.Context
import com.quanetix.cjz.baseMVP.BasePresenter
import com.quanetix.cjz.http.BaseResponse
import com.quanetix.cjz.userCenter.bean.ModifyPaswdRequest
import com.quanetix.cjz.userCenter.iview.IModifyPaswdView
import com.quanetix.cjz.userCenter.iview.IUserCenterView
import com.quanetix.cjz.userCenter.model.UserModel
import com.quanetix.lowbase.util.MGsonUtil

class UserCenterPresenter(context: Context) : BasePresenter() {
    val mCtx:Context =context
    var mUserModel: UserModel = UserModel(this)
    lateinit var mUserCenterView: IUserCenterView
    lateinit var mModifyPaswdView: IModifyPaswdView
    fun setUserCenterView( view: IUserCenterView) {
         mUserCenterView = view
    }
    fun setModifyPaswdView(view: IModifyPaswdView){
        mModifyPaswdView = view
    }
    fun getUserCenterData(){
        mUserModel.netGetUserCenterData(mCtx)
    }

    fun logout(){
        mUserModel.netLogout(mCtx)
    }

    /**
     * 修改密码
     */
    fun modifyPaswd(bean: ModifyPaswdRequest) {
        // The bean is serialized here because the service method takes an already-encoded body.
        mUserModel.netModifyPaswd(mCtx, MGsonUtil.toJson(bean))
    }

    override fun onHttpSuccessResponse(content: String?, httpCode: Int, requestUniqueIdentification: Int) {
        if(requestUniqueIdentification == UserModel.UniqueCode_UserCenterData) {
            mUserCenterView.getDataSuccessView(BaseResponse.from(content))
        }else if(requestUniqueIdentification == UserModel.UniqueCode_Logout) {
            // Logout passes the raw body through unparsed, unlike the other two replies.
            mUserCenterView.logoutSuccess(content)
        }else if(requestUniqueIdentification == UserModel.UniqueCode_ModifyPaswd){
            mModifyPaswdView.getDataSuccessView(BaseResponse.from(content))
        }
    }

    override fun onHttpUnSuccessesponse(content: String?, httpCode: Int, requestUniqueIdentification: Int):Boolean {
        // Only password-change failures reach a view; failures of the other two requests stop
        // here.
        if(requestUniqueIdentification == UserModel.UniqueCode_ModifyPaswd){
            mModifyPaswdView.getDataFailView(content)
        }
        return true
    }
}
