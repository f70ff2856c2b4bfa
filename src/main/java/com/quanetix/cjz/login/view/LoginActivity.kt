/*
 * Drives the login screen: it pre-fills the last stored account, checks both fields before handing
 * them to LoginPresenter, and turns the presenter's callbacks into navigation. A UserSessionBean
 * result leads either to the forced password change or to the main screen and then closes this
 * activity, while a BaseResponse result only shows its message. Back presses use interval so that
 * the app exits only on a second press within three seconds.
 */
package com.quanetix.cjz.login.view

import android.os.Bundle
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanetix.cjz.R
import com.quanetix.cjz.baseMVP.BaseIView
import com.quanetix.cjz.http.BaseResponse
import com.quanetix.cjz.login.bean.UserSessionBean
import com.quanetix.cjz.login.session.SessionManager
import com.quanetix.cjz.main.login.presenter.LoginPresenter
import com.quanetix.lowbase.base.activity.ActivityTrack
import com.quanetix.lowbase.base.activity.MBaseActivity
import com.quanetix.lowbase.util.ToastUtil

import kotlinx.android.synthetic.main.activity_login.*

@Route(path = "/cjz/LoginActivity")
class LoginActivity : MBaseActivity(), BaseIView {

    var interval: Long = 0//用来退出计算时间
    lateinit var mPresenter: LoginPresenter
    var account = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before setContentView and initView, because initView uses it to fill in the account
        // field.
        account = SessionManager.getUserAccount()
        setContentView(R.layout.activity_login)

        initView()
    }

    override fun initPresenter() {
        mPresenter = LoginPresenter(this, this)
    }

    override fun initView() {
        if (!TextUtils.isEmpty(account)) {
            EditT_userName.setText(account)
            EditT_userName.setSelection(account.length)
        }
        Btn_login.setOnClickListener {
            // The account is checked before the password, so only one prompt shows when both
            // fields are empty.
            if (TextUtils.isEmpty(EditT_userName.editableText)) {
                ToastUtil.show("请输入账号")
            }else if (TextUtils.isEmpty(EditT_paswd.editableText)){
                ToastUtil.show("请输入密码")
            }else{
                mPresenter.login(EditT_userName.editableText.toString(),EditT_paswd.editableText.toString())
            }

        }

    }

    override fun onBackPressed() {
        if (interval == 0L) {
            interval = System.currentTimeMillis()
            ToastUtil.show("再点击一次退出APP")
        } else if (System.currentTimeMillis() - interval <= 3000) {
            ActivityTrack.finishAllActivityExclude(LoginActivity::class.java)
            ActivityTrack.AppExit()
        } else {
            ToastUtil.show("再点击一次退出APP")
            interval = System.currentTimeMillis()
        }
    }

    override fun <T : Any?> getDataSuccessView(t: T) {
        if (t is BaseResponse) {
            ToastUtil.show(t.message)
        } else if (t is UserSessionBean) {
            // With a default password the user is sent to the modify screen with forceModify set,
            // and the main screen is not opened.
            if (t.defaultPassword) {
                ToastUtil.show("您现在是默认密码，请修改")
                ARouter.getInstance().build("/cjz/ModifyPaswdActivity").withBoolean("forceModify", true).navigation()
                finish()
            } else {
                ToastUtil.show("登录成功")
                ARouter.getInstance().build("/cjz/MainActivity").navigation()
                finish()
            }

        }

    }

    override fun <T : Any?> getDataFailView(t: T) {
        ToastUtil.show("登录失败,请重新登录")
    }

}
