/*
 * Robolectric tests of the vendor form in account-detail and edit modes, each signed in with a
 * different account through AppTest helpers. form launches the activity with the mode extra and
 * waits for the alias row to get a value; value reads a row from its edit field or from its texts.
 * The edit test changes the alias, confirms the submit dialog, waits for the success toast, then
 * opens a new detail-mode form to check that the changed alias comes back.
 */
package com.quanetix.cjz

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.quanetix.cjz.main.MainActivity
import com.quanetix.cjz.vendor.view.VendorApplayActivity
import com.quanetix.lowbase.customView.ItemSingleLineView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class AccountDetailTest : AppTest() {
    /** The vendor form in [mode], once merchant/findById has filled the alias row. */
    private fun form(mode: Int): VendorApplayActivity {
        val a = Robolectric.buildActivity(VendorApplayActivity::class.java,
                Intent().putExtra(VendorApplayActivity.AtvityFuntionKey, mode)).setup().get()
        waitFor { value(a, R.id.ItemView_vendor_simple_name).isNotEmpty() }
        return a
    }

    private fun value(a: VendorApplayActivity, id: Int): String {
        val row = a.findViewById<ItemSingleLineView>(id)
        // When editInput is null the row's texts, minus the first, are joined with ", ".
        return row.editInput ?: texts(row).drop(1).joinToString()
    }

    @Test
    fun detailIsReadOnlyAndGoesHome() {
        signIn("station04", "Cjz@2024")
        val a = form(VendorApplayActivity.ActivityFuntionType_AccountDetail)
        assertTrue(texts(a.findViewById(R.id.MTitleBarView)).contains("账户详情"))
        assertEquals("天河车检", value(a, R.id.ItemView_vendor_simple_name))
        assertEquals("广东省广州市天河区", value(a, R.id.ItemView_city))
        assertEquals("6222023602001234567", value(a, R.id.ItemView_bankcard_number))
        // Detail mode is expected to hide the cardholder address row.
        assertEquals(View.GONE, a.findViewById<View>(R.id.ItemView_cardholder_address).visibility)
        a.findViewById<TextView>(R.id.TextV_action).run { assertEquals("返回首页", text.toString()); performClick() }
        assertTrue(a.isFinishing)
    }

    @Test
    fun editSendsTheChangedForm() {
        signIn("station05", "Cjz@2024")
        val a = form(VendorApplayActivity.ActivityFuntionType_Edit)
        assertEquals("营业执照照片不清晰，请重新上传", a.findViewById<TextView>(R.id.TextV_fail_tip).text.toString())
        assertEquals("深圳市南山区科技园5号", value(a, R.id.ItemView_cardholder_address))
        // Only the alias is changed, so the final detail check looks at that one field.
        a.findViewById<ItemSingleLineView>(R.id.ItemView_vendor_simple_name).editView.setText("南山检测")
        a.findViewById<TextView>(R.id.TextV_action).performClick()
        // Btn_right on the latest dialog is pressed as the confirmation step before the form is
        // sent.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.Btn_right).performClick()
        waitFor { toast() == "修改已提交，请等待审核" }
        next(a, MainActivity::class.java)
        assertTrue(a.isFinishing)
        // A fresh detail-mode form loads the record again, so this checks the saved value rather
        // than the edited view.
        assertEquals("南山检测", value(form(VendorApplayActivity.ActivityFuntionType_AccountDetail), R.id.ItemView_vendor_simple_name))
    }
}
