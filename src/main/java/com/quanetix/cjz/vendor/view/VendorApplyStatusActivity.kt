/*
 * Displays the result of a fund service application and lets the user move on to the apply
 * activity. `status` is injected from the route extras before the views are set up. One `when`
 * styles the page for the status, and another, on the action button, picks which mode the apply
 * screen opens in. Both read the same field.
 */
package com.quanetix.cjz.vendor.view

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanetix.cjz.R
import com.quanetix.lowbase.base.activity.MBaseActivity

@Route(path = "/cjz/VendorApplyStatusActivity")
class VendorApplyStatusActivity : MBaseActivity() {

    /**
     * Only 0, 1 and 2 have handling. With any other value, the page keeps its layout look and the
     * action button does nothing.
     */
    @Autowired(name = "status")
    @JvmField
    var status: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before `initView`, because both `when` blocks read `status`.
        // Otherwise they would always see 0.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_fund_service_apply_status)
        initView()
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.ImageV_left).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.TextV_action).setOnClickListener {
            // Example: status 1 (applying) opens the apply activity in account-detail mode, while
            // status 2 (failed) opens it in edit mode. After navigating, each branch finishes this
            // screen, so back does not return to it.
            when (status) {
                0,
                1 -> {
                    ARouter.getInstance().build("/cjz/VendorApplayActivity")
                            .withInt(VendorApplayActivity.AtvityFuntionKey, VendorApplayActivity.ActivityFuntionType_AccountDetail)
                            .navigation()
                    finish()
                }
                2 -> {
                    ARouter.getInstance().build("/cjz/VendorApplayActivity")
                            .withInt(VendorApplayActivity.AtvityFuntionKey, VendorApplayActivity.ActivityFuntionType_Edit)
                            .navigation()
                    finish()
                }
            }
        }

        // Status 1 gets the blue "in progress" styling and status 2 the red "failed" styling.
        // Status 0 has no branch here, so it shows whatever the layout defines.
        when (status) {
            1 -> {
                findViewById<LinearLayout>(R.id.LinearL_whole).setBackgroundResource(R.drawable.bg_fund_applying)
                findViewById<ImageView>(R.id.ImageV_status).setImageResource(R.drawable.icon_status_fund_applying)
                findViewById<TextView>(R.id.TextV_tip).text = "服务开通中"
                findViewById<TextView>(R.id.TextV_subtip).text = "您的交易资金管理服务还在开通中，请耐心等待"
                findViewById<TextView>(R.id.TextV_action).setTextColor(Color.parseColor("#00a0ea"))
                findViewById<TextView>(R.id.TextV_action).setBackgroundResource(R.drawable.bg_blue_stroke_big_circle)
            }
            2 -> {
                findViewById<LinearLayout>(R.id.LinearL_whole).setBackgroundResource(R.drawable.bg_fund_apply_fail)
                findViewById<ImageView>(R.id.ImageV_status).setImageResource(R.drawable.icon_status_fund_apply_fail)
                findViewById<TextView>(R.id.TextV_tip).text = "服务开通失败"
                findViewById<TextView>(R.id.TextV_subtip).text = "您的交易资金管理服务开通失败"
                findViewById<TextView>(R.id.TextV_action).setTextColor(Color.parseColor("#ff5a5a"))
                findViewById<TextView>(R.id.TextV_action).setBackgroundResource(R.drawable.bg_red_stroke_big_circle)
            }
        }
    }

    override fun initPresenter() {
        super.initPresenter()
    }
}
