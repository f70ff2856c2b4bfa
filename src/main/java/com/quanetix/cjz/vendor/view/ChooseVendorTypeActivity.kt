/*
 * A screen where the user picks a merchant type before applying. Each of its two rows opens the
 * apply activity in apply mode with an `isCompany` flag. Tapping the title bar's left side closes
 * the screen, and its right click handler is cleared.
 */
package com.quanetix.cjz.vendor.view

import android.os.Bundle
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanetix.cjz.R
import com.quanetix.lowbase.base.activity.MBaseActivity
import com.quanetix.lowbase.customView.MTitleBarView

/**
 * The route path is how the ARouter callers reach this screen, so renaming it breaks navigation to
 * it.
 */
@Route(path = "/cjz/ChooseVendorTypeActivity")
class ChooseVendorTypeActivity : MBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_choose_vendor_type)
        // `initView` runs after `setContentView` because its `findViewById` calls need the layout
        // already inflated.
        initView()
    }

    override fun initView() {
        super.initView()
        this.findViewById<MTitleBarView>(R.id.MTitleBarView).setTitle("选择商户类型")
        // The right-side handler and left text are cleared, leaving back-closing as the only title
        // bar action.
        this.findViewById<MTitleBarView>(R.id.MTitleBarView)!!.setRightOnClickListener(null)
        this.findViewById<MTitleBarView>(R.id.MTitleBarView)!!.setLeftText(null)
        this.findViewById<MTitleBarView>(R.id.MTitleBarView)!!.setLeftOnClickListener { finish() }

        // Company row: sets `isCompany` to true and selects apply mode. The target reads both
        // through its injected fields.
        this.findViewById<RelativeLayout>(R.id.RealtiveL_vendor_type_company).setOnClickListener {
            ARouter.getInstance().build("/cjz/VendorApplayActivity")
                    .withBoolean("isCompany", true)
                    .withInt(VendorApplayActivity.AtvityFuntionKey,VendorApplayActivity.ActivityFuntionType_Apply)
                    .navigation()
        }
        // Personal row: same route and mode as the company row, but with `isCompany` false.
        this.findViewById<RelativeLayout>(R.id.RealtiveL_vendor_type_people).setOnClickListener {
            ARouter.getInstance().build("/cjz/VendorApplayActivity")
                    .withBoolean("isCompany", false)
                    .withInt(VendorApplayActivity.AtvityFuntionKey,VendorApplayActivity.ActivityFuntionType_Apply)
                    .navigation()
        }
    }

    override fun initPresenter() {
        super.initPresenter()
    }

}
