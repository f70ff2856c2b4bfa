/*
 * Checks the two screens in front of the vendor form. The type chooser starts VendorApplayActivity
 * in apply mode, with isCompany set by the card tapped. The status screen shows a tip chosen by
 * its status extra, opens the form in a mode chosen by that status, and finishes itself. started
 * pops the next started activity and asserts that its target is the form.
 */
package com.quanetix.cjz

import android.content.Intent
import android.widget.TextView
import com.quanetix.cjz.vendor.view.ChooseVendorTypeActivity
import com.quanetix.cjz.vendor.view.VendorApplayActivity
import com.quanetix.cjz.vendor.view.VendorApplyStatusActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class VendorStatusTest : AppTest() {
    private fun started(from: android.app.Activity): Intent = shadowOf(from.application).nextStartedActivity.also {
        assertEquals(VendorApplayActivity::class.java.name, it.component!!.className)
    }

    @Test
    fun chooseTypeOpensApplyForm() {
        val a = Robolectric.buildActivity(ChooseVendorTypeActivity::class.java).setup().get()
        assertTrue(texts(a.findViewById(R.id.MTitleBarView)).contains("选择商户类型"))
        for ((id, company) in listOf(R.id.RealtiveL_vendor_type_company to true, R.id.RealtiveL_vendor_type_people to false)) {
            a.findViewById<android.view.View>(id).performClick()
            val i = started(a)
            // The default is the opposite of the expected value, so a missing extra fails in
            // either loop pass.
            assertEquals(company, i.getBooleanExtra("isCompany", !company))
            assertEquals(VendorApplayActivity.ActivityFuntionType_Apply, i.getIntExtra(VendorApplayActivity.AtvityFuntionKey, -1))
        }
    }

    @Test
    fun statusLooksAndAction() {
        val tips = listOf("服务已开通", "服务开通中", "服务开通失败")
        // Indexed by status: statuses 0 and 1 open the form as account detail, and status 2 opens
        // it for editing.
        val modes = listOf(VendorApplayActivity.ActivityFuntionType_AccountDetail,
                VendorApplayActivity.ActivityFuntionType_AccountDetail, VendorApplayActivity.ActivityFuntionType_Edit)
        for (status in 0..2) {
            // Each status gets a fresh activity, because the action click finishes the previous
            // one.
            val a = Robolectric.buildActivity(VendorApplyStatusActivity::class.java, Intent().putExtra("status", status)).setup().get()
            assertEquals(tips[status], a.findViewById<TextView>(R.id.TextV_tip).text.toString())
            a.findViewById<TextView>(R.id.TextV_action).performClick()
            assertEquals(modes[status], started(a).getIntExtra(VendorApplayActivity.AtvityFuntionKey, -1))
            assertTrue(a.isFinishing)
        }
    }
}
