/*
 * Drives the account tab of MainActivity under Robolectric for several seeded station accounts,
 * checking the rows it shows and the screen each row opens. tab signs in, reuses one MainActivity
 * for the whole test, switches to page 3 and waits until the status row shows the expected label.
 * It then drains all pending activity starts, so click reads only the start caused by its own
 * click. The second test signs in to several accounts in turn, so the same fragment must reload
 * for each new session.
 */
package com.quanetix.cjz

import android.content.Intent
import android.view.View
import com.quanetix.cjz.login.session.SessionManager
import com.quanetix.cjz.login.view.LoginActivity
import com.quanetix.cjz.main.MainActivity
import com.quanetix.cjz.main.userCenter.view.UserCenterFragment
import com.quanetix.cjz.userCenter.view.ModifyPaswdActivity
import com.quanetix.cjz.vendor.view.ChooseVendorTypeActivity
import com.quanetix.cjz.vendor.view.VendorApplyStatusActivity
import com.quanetix.cjz.vendor.view.VendorBussinessDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class UserCenterTest : AppTest() {
    private lateinit var main: MainActivity

    /** Signs in, shows the "my account" tab as MainActivity does and waits for [label] on the status row. */
    private fun tab(account: String, label: String, password: String = "Cjz@2024"): UserCenterFragment {
        signIn(account, password)
        // MainActivity is built only on the first call in a test. Later calls reuse it, so the tab
        // has to pick up the newly signed-in account without getting a fresh activity.
        if (!::main.isInitialized) main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.mFragmentHelper.gotoPage(3)
        val f = main.mFragmentHelper.mUserCenterFragment!!
        waitFor { f.view != null && texts(row(f, R.id.ItemView_vendor_apply)).contains(label) }
        // Pops every start queued by setup or earlier clicks, so the next nextStartedActivity read
        // in click returns the start that click made.
        while (shadowOf(main.application).nextStartedActivity != null) {}
        return f
    }

    private fun row(f: UserCenterFragment, id: Int): View = f.view!!.findViewById(id)

    private fun click(f: UserCenterFragment, id: Int, cls: Class<*>): Intent {
        row(f, id).performClick()
        val i = shadowOf(main.application).nextStartedActivity
        // component!! fails the test if the row started an intent with no explicit target class.
        assertEquals(cls.name, i.component!!.className)
        return i
    }

    @Test
    fun rowsAndTheirDestinations() {
        val f = tab("station04", "已开通")
        assertEquals(listOf("账号", "station04"), texts(row(f, R.id.ItemView_account)))
        assertEquals(listOf("车检站", "天河车检站"), texts(row(f, R.id.ItemView_vendor_name)))
        // In the opened state, the status extra is 0. The -1 default makes a missing extra fail
        // the assertion.
        assertEquals(0, click(f, R.id.ItemView_vendor_apply, VendorApplyStatusActivity::class.java).getIntExtra("status", -1))
        click(f, R.id.ItemView_modify_detail, VendorBussinessDetailActivity::class.java)
        click(f, R.id.ItemView_modify_paswd, ModifyPaswdActivity::class.java)
        click(f, R.id.TextV_logout, LoginActivity::class.java)
        // Logging out must clear the stored session as well as open the login screen.
        assertNull(SessionManager.getUserSessionBean())
    }

    @Test
    fun openStateGivesLabelAndPage() {
        // station01 is in the not-opened state, so its status row leads to the type chooser
        // instead of the status screen.
        click(tab("station01", "未开通", "123456"), R.id.ItemView_vendor_apply, ChooseVendorTypeActivity::class.java)
        // Each Triple holds an account, the label expected on its status row and the status extra
        // the row must pass. The first test covers status 0, and this loop covers 1 and 2.
        for ((account, label, status) in listOf(Triple("station02", "开通中", 1), Triple("station05", "开通失败", 2))) {
            val i = click(tab(account, label), R.id.ItemView_vendor_apply, VendorApplyStatusActivity::class.java)
            assertEquals(status, i.getIntExtra("status", -1))
        }
    }
}
