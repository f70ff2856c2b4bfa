/*
 * Password-change screen, opened through its route and optionally in forced mode. The button
 * checks the three fields in turn, builds a request with the session account and hands it to the
 * presenter. The reply returns through getDataSuccessView or getDataFailView, which toast the
 * outcome and, on success, open the main screen. In forced mode, back cannot simply close the
 * screen: a second press within three seconds exits the app.
 */
package com.quanetix.cjz.userCenter.view

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanetix.cjz.R
import com.quanetix.cjz.http.BaseResponse
import com.quanetix.cjz.login.session.SessionManager
import com.quanetix.cjz.userCenter.bean.ModifyPaswdRequest
import com.quanetix.cjz.userCenter.iview.IModifyPaswdView
import com.quanetix.cjz.userCenter.presenter.UserCenterPresenter
import com.quanetix.lowbase.base.activity.ActivityTrack
import com.quanetix.lowbase.base.activity.MBaseActivity
import com.quanetix.lowbase.util.ToastUtil
import kotlinx.android.synthetic.main.activity_modify_paswd.*
import kotlin.jvm.JvmField

@Route(path = "/cjz/ModifyPaswdActivity")
class ModifyPaswdActivity : MBaseActivity(), IModifyPaswdView {

    /**
     * Filled from the route extra of the same name by the inject call in onCreate; stays false
     * when the caller omits it.
     */
    @JvmField
    @Autowired(name = "forceModify")
    var forceModify = false
    var mPresenter: UserCenterPresenter? = null
    var interval = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_modify_paswd)
        // initView runs after setContentView because it uses the layout's views directly.
        initView()
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter = UserCenterPresenter(this).apply {
            this.setModifyPaswdView(this@ModifyPaswdActivity)
        }
    }

    override fun initView() {
        super.initView()
        MTitleBarView.setTitle("修改密码")
        MTitleBarView.setLeftText("")
        MTitleBarView.setRightOnClickListener(null)
        MTitleBarView.setLeftOnClickListener({ onBackPressed() })
        Btn_action.setOnClickListener {
            // The checks stop at the first failure, so each tap shows only one hint.
            if (TextUtils.isEmpty(EditT_old_paswd.editableText)) {
                ToastUtil.show("请输入当前密码")
            } else if (TextUtils.isEmpty(EditT_newPaswd.editableText)) {
                ToastUtil.show("请输入新密码")
            } else if (TextUtils.isEmpty(EditT_confirm_newPaswd.editableText)) {
                ToastUtil.show("请确认新密码")
            } else if (!TextUtils.equals(EditT_newPaswd.editableText.toString(), EditT_confirm_newPaswd.editableText.toString())) {
                ToastUtil.show("新密码两次输入不相同")
            } else {
                val modifyPaswdRequest = ModifyPaswdRequest().apply {
                    // The account is null when the session holds no bean; the old password is sent
                    // as typed, with no local check.
                    account = SessionManager.getUserSessionBean()?.account
                    password = EditT_old_paswd.editableText.toString()
                    newPassword = EditT_newPaswd.editableText.toString()
                }
                mPresenter?.modifyPaswd(modifyPaswdRequest)
            }
        }
    }

    override fun onBackPressed() {
        if (forceModify) {
            if (interval == 0L) {
                interval = System.currentTimeMillis()
                ToastUtil.show("默认密码必须修改，再点击一次退出APP")
            } else if (System.currentTimeMillis() - interval <= 3000) {
                ActivityTrack.finishAllActivityExclude(ModifyPaswdActivity::class.java)
                ActivityTrack.AppExit()
            } else {
                ToastUtil.show("默认密码必须修改，再点击一次退出APP")
                interval = System.currentTimeMillis()
            }
        } else {
            finish()
        }
    }

    override fun <T : Any?> getDataSuccessView(t: T) {
        // Success needs a BaseResponse with a true status. A false status shows the server
        // message, or the generic failure text when that message is empty.
        if (t is BaseResponse && t.status) {
            ToastUtil.show("修改成功")
            ARouter.getInstance().build("/cjz/MainActivity").navigation()
            finish()
        } else if (t is BaseResponse) {
            if (TextUtils.isEmpty(t.message)) {
                ToastUtil.show("修改失败")
            } else {
                ToastUtil.show(t.message)
            }
        } else {
            ToastUtil.show("修改失败")
        }
    }

    /**
     * The failure content is ignored, and the generic failure text is always shown.
     */
    override fun <T : Any?> getDataFailView(t: T) {
        ToastUtil.show("修改失败")
    }
}
