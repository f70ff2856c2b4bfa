/*
 * Shows a screen titled for editing details, built on the fund account detail layout. Setup
 * happens in `initView`, called once after the layout is set. The title bar's left side closes the
 * screen and its right click handler is cleared.
 */
package com.quanetix.cjz.vendor.view

import android.os.Bundle
import android.widget.TextView
import com.quanetix.cjz.R
import com.quanetix.lowbase.base.activity.MBaseActivity
import com.quanetix.lowbase.customView.MTitleBarView

class ModifyVendorAccountActivity : MBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fund_account_detail)
        // Must follow `setContentView`, since `initView` looks up views that exist only once the
        // layout is inflated.
        initView()
    }

    override fun initView() {
        super.initView()
        this.findViewById<MTitleBarView>(R.id.MTitleBarView).setTitle("修改资料")
        this.findViewById<MTitleBarView>(R.id.MTitleBarView)!!.setRightOnClickListener(null)
        this.findViewById<MTitleBarView>(R.id.MTitleBarView)!!.setLeftText(null)
        this.findViewById<MTitleBarView>(R.id.MTitleBarView)!!.setLeftOnClickListener { finish() }
        this.findViewById<TextView>(R.id.TextV_action)!!.setOnClickListener {
        }

    }

    override fun initPresenter() {
        super.initPresenter()
    }
}
