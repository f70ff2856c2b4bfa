/*
 * Drives login. login packs the credentials into a LoginRequest, remembers the account and passes
 * the request to LoginModel; results arrive through the HTTP callbacks below. A non-empty success
 * body is parsed. A true status gives a UserSessionBean, which gets the remembered account, is
 * stored in SessionManager and is handed to the view. A false status hands the whole BaseResponse
 * to the same view method, so the view has to check which type it got.
 */
package com.quanetix.cjz.main.login.presenter

import android.content.Context
import android.text.TextUtils

import com.quanetix.cjz.baseMVP.BaseIView
import com.quanetix.cjz.baseMVP.BasePresenter
import com.quanetix.cjz.http.BaseResponse
import com.quanetix.cjz.login.bean.LoginRequest
import com.quanetix.cjz.login.bean.UserSessionBean
import com.quanetix.cjz.login.model.LoginModel
import com.quanetix.cjz.login.session.SessionManager

class LoginPresenter( context: Context,view: BaseIView?) : BasePresenter(){
    val mCtx: Context = context
    var account: String? = null
    var mView: BaseIView? = view

    /**
     * The model is built with this presenter, whose HTTP callbacks then receive its responses.
     */
    var mLoginModel:LoginModel=LoginModel(this)
    fun login(userName:String,paswd:String) {
        val request = LoginRequest()
        request.account=userName
        request.password = paswd
        // Kept so that the success callback can put the account on the returned user bean.
        account=request.account
        mLoginModel?.login(mCtx, request)
    }

    /**
     * 网络请求成功
     * @param content
     * @param httpCode
     * @param requestUniqueIdentification
     */
    override fun onHttpSuccessResponse(content: String, httpCode: Int, requestUniqueIdentification: Int) {
        super.onHttpSuccessResponse(content, httpCode, requestUniqueIdentification)
        // An empty body is dropped, and the view gets no callback at all.
        if (!TextUtils.isEmpty(content)) {
            val baseResponse = BaseResponse.from(content)
            if (baseResponse.status) {
                // The non-null cast throws if getDataBean returns null or a different type.
                val userBean = baseResponse.getDataBean(UserSessionBean::class.java) as UserSessionBean
                userBean.account=account
                //登录成功后更新本用户信息
                SessionManager.refreshUserBean(userBean)
                mView?.getDataSuccessView(userBean)
            } else {
                // A failure status also goes through getDataSuccessView, carrying the BaseResponse
                // instead of a user bean.
                mView?.getDataSuccessView(baseResponse)
            }
        }
    }

    /**
     * 网络请求失败
     * @param content
     * @param httpCode
     * @param requestUniqueIdentification
     */
    override fun onHttpUnSuccessesponse(content: String?, httpCode: Int, requestUniqueIdentification: Int): Boolean {
        return super.onHttpUnSuccessesponse(content, httpCode, requestUniqueIdentification)
    }
}
