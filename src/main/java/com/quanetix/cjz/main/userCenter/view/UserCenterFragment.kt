/*
 * Shows the user-center screen and its data flow. initPresenter builds the presenter and registers
 * this fragment as its view. onResume and onMyResume each ask the presenter for data, and the
 * answer comes back through getDataSuccessView. That method checks the response and passes
 * successful ones to bindData, which caches the bean in userCenterBean and fills the account,
 * vendor name and opening-state labels. The click handlers set in initView read that cached bean
 * to choose a vendor page, and logout clears the session before routing to login.
 */
package com.quanetix.cjz.main.userCenter.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.launcher.ARouter
import com.quanetix.cjz.R
import com.quanetix.cjz.http.BaseResponse
import com.quanetix.cjz.userCenter.bean.UserCenterBean
import com.quanetix.cjz.userCenter.iview.IUserCenterView
import com.quanetix.cjz.userCenter.presenter.UserCenterPresenter
import com.quanetix.lowbase.application.MAppContextReference
import com.quanetix.lowbase.base.fragment.BaseFragment
import com.quanetix.lowbase.util.MContextUtil
import com.quanetix.lowbase.util.ToastUtil
import com.quanetix.cjz.login.session.SessionManager
import kotlinx.android.synthetic.main.fragment_usercenter.*

class UserCenterFragment : BaseFragment(), IUserCenterView {
    lateinit var mPresenter: UserCenterPresenter
    // Stays null until the first successful bindData, and a failed or empty response keeps the
    // previous value.
    var userCenterBean: UserCenterBean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The null parent means the root's layout params are not resolved against the container.
        return inflater.inflate(R.layout.fragment_usercenter, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initPresenter() {
        mPresenter = UserCenterPresenter(MContextUtil.getContext(activity))
        mPresenter.setUserCenterView(this)
    }

    override fun initView(view: View) {
        MTitleBarView.setTitle("我的")
        MTitleBarView.setLeftOnClickListener(null)
        MTitleBarView.setRightOnClickListener(null)
        MTitleBarView.setRightImage(null)
        MTitleBarView.setRightText(null)
        // A version name of 1.2.0 is shown as V1.2.0.
        ItemView_version_name.setTextValue("V" + MAppContextReference.getVersionName(MContextUtil.getContext(context)))
        ItemView_modify_detail.setOnClickListener {
            ARouter.getInstance().build("/cjz/VendorBussinessDetailActivity").navigation()
        }
        ItemView_modify_paswd.setOnClickListener {
            ARouter.getInstance().build("/cjz/ModifyPaswdActivity").navigation()
        }
        TextV_logout.setOnClickListener {
            // The session is invalidated before routing to login, and the fragment is not finished
            // here.
            SessionManager.invalidUserBean()
            ARouter.getInstance().build("/cjz/LoginActivity").navigation()
        }

        // Opens the vendor page that matches the account's opening state
        ItemView_vendor_apply.setOnClickListener {
            // With no data loaded, open is null, so every equals check here is false and the else
            // branch opens status 2. CLOSURE with myBank opens status 0; OPENING, APPLYING, or
            // CLOSURE without myBank opens status 1; RETURN and any other value open status 2.
            if (userCenterBean?.open.equals("WAIT", ignoreCase = true)) {
                ARouter.getInstance().build("/cjz/ChooseVendorTypeActivity").navigation()
            } else if (userCenterBean?.open.equals("CLOSURE", ignoreCase = true) && userCenterBean?.myBank!!) {
                ARouter.getInstance().build("/cjz/VendorApplyStatusActivity").withInt("status", 0).navigation()
            } else if (userCenterBean?.open.equals("OPENING", ignoreCase = true) ||
                userCenterBean?.open.equals("APPLYING", ignoreCase = true) ||
                userCenterBean?.open.equals("CLOSURE", ignoreCase = true) && !userCenterBean?.myBank!!) {
                ARouter.getInstance().build("/cjz/VendorApplyStatusActivity").withInt("status", 1).navigation()
            } else {
                ARouter.getInstance().build("/cjz/VendorApplyStatusActivity").withInt("status", 2).navigation()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The request is repeated on each resume, so the labels and cached bean are refreshed
        // after returning from the screens routed to here.
        mPresenter.getUserCenterData()
    }

    override fun onMyResume() {
        super.onMyResume()
        mPresenter.getUserCenterData()

    }

    fun bindData(baseResponse: BaseResponse) {
        // A null bean leaves both the cached value and the labels as they were.
        val dataBean = baseResponse.getDataBean<UserCenterBean>(UserCenterBean::class.java) as UserCenterBean?
        if (dataBean != null) {
            userCenterBean = dataBean
            ItemView_account.setTextValue(userCenterBean?.account)
            ItemView_vendor_name.setTextValue(userCenterBean?.inspectionName)
            // Uses the same state split as the click handler. WAIT gives 未开通, OPENING, APPLYING or
            // CLOSURE without myBank give 开通中, CLOSURE with myBank gives 已开通, and RETURN gives
            // 开通失败. Any other value leaves the label unchanged.
            if (userCenterBean?.open.equals("WAIT", ignoreCase = true)) {
                ItemView_vendor_apply.setTextValue("未开通")
            } else if (userCenterBean?.open.equals("OPENING", ignoreCase = true) ||
                userCenterBean?.open.equals("APPLYING", ignoreCase = true) ||
                userCenterBean?.open.equals("CLOSURE", ignoreCase = true) && !userCenterBean?.myBank!!) {
                ItemView_vendor_apply.setTextValue("开通中")
            } else if (userCenterBean?.open.equals("CLOSURE", ignoreCase = true) && userCenterBean?.myBank!!) {
                ItemView_vendor_apply.setTextValue("已开通")
            } else if (userCenterBean?.open.equals("RETURN", ignoreCase = true)) {
                ItemView_vendor_apply.setTextValue("开通失败")
            }
        }
    }

    // Does nothing; the logout button here goes through SessionManager, not this callback.
    override fun <T : Any?> logoutSuccess(t: T) {

    }

    override fun <T : Any?> getDataSuccessView(t: T) {
        // A null or non-BaseResponse result shows the generic network-error toast. A false status
        // shows the server message, or that same toast if the message is empty.
        if (t == null || !(t is BaseResponse)) {
            ToastUtil.show("联网异常，请重试")
        } else {
            val response: BaseResponse = t
            if (response.status) {
                bindData(response)
            } else {
                ToastUtil.show(if (TextUtils.isEmpty(response.message)) "联网异常，请重试" else response.message)
            }
        }
    }
}
