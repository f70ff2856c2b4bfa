/*
 * Shows the vendor home screen: the layout holds a pull-to-refresh container, a title bar and two
 * entry rows, which initView wires up. Refresh is switched off, and onRefresh only stops the
 * spinner. Both entry rows show a coming-soon toast, and the title shows the signed-in user's name
 * from SessionManager.
 */
package com.quanetix.cjz.main.bussiness.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.quanetix.cjz.R
import com.quanetix.cjz.login.session.SessionManager
import com.quanetix.lowbase.base.fragment.BaseFragment
import com.quanetix.lowbase.customView.MTitleBarView
import com.quanetix.lowbase.customView.swipeloadlayout.MySwipToLoadLayout
import com.quanetix.lowbase.util.ToastUtil

/**
 * 供应商首页
 */
class BussinessFragment : BaseFragment(),OnRefreshListener {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null parent, the layout params on the root of fragment_bussiness are not applied
        // against the container.
        return inflater.inflate(R.layout.fragment_bussiness, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
    override fun initView(view: View) {
        // Refresh is disabled, yet a listener is still set, so if a refresh starts anyway
        // onRefresh can end it.
        requireView().findViewById<MySwipToLoadLayout>(R.id.swipeToLoadLayout).setRefreshEnabled(false)
        requireView().findViewById<MySwipToLoadLayout>(R.id.swipeToLoadLayout).setOnRefreshListener(this)
        // With no user session, the ?. call passes null to setTitle.
        requireView().findViewById<MTitleBarView>(R.id.MTitleBarView).setTitle(SessionManager.getUserSessionBean()?.name)
        // Both side buttons get null listeners; what null does there is up to MTitleBarView.
        requireView().findViewById<MTitleBarView>(R.id.MTitleBarView).setLeftOnClickListener(null)
        requireView().findViewById<MTitleBarView>(R.id.MTitleBarView).setRightOnClickListener(null)
        requireView().findViewById<LinearLayout>(R.id.LL_order).setOnClickListener {
            ToastUtil.show("功能马上推出，敬请期待")
        }
        requireView().findViewById<LinearLayout>(R.id.LL_order_stats).setOnClickListener {
            ToastUtil.show("功能马上推出，敬请期待")
        }

    }

    override fun onMyResume() {
        super.onMyResume()

    }

    override fun onRefresh() {
        // Ends any refresh at once, since this screen loads nothing.
        requireView().findViewById<MySwipToLoadLayout>(R.id.swipeToLoadLayout).isRefreshing = false

    }

}
