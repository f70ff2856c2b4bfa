package com.quanetix.cjz

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.quanetix.cjz.login.session.SessionManager
import com.quanetix.cjz.login.view.LoginActivity
import com.quanetix.cjz.main.MainActivity
import com.quanetix.cjz.userCenter.view.ModifyPaswdActivity
import com.quanetix.lowbase.base.activity.ActivityTrack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class LoginTest : AppTest() {
    /**
     * Each call builds a new LoginActivity, so the account prefill can be checked on a fresh
     * screen after a login.
     */
    private fun screen() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun LoginActivity.submit(account: String, password: String) {
        findViewById<EditText>(R.id.EditT_userName).setText(account)
        findViewById<EditText>(R.id.EditT_paswd).setText(password)
        findViewById<View>(R.id.Btn_login).performClick()
    }

    private fun <T : Activity> LoginActivity.gone(cls: Class<T>): T {
        // The login reply arrives on another thread, so this wait must come before next; next
        // reads the started intent and checks its class.
        waitFor { isFinishing }
        return next(this, cls).get()
    }

    @Test
    fun goodLoginStoresSessionOpensMainAndPrefillsAccount() {
        val login = screen()
        login.submit("station02", "Cjz@2024")
        login.gone(MainActivity::class.java)
        assertEquals("登录成功", toast())
        val s = SessionManager.getUserSessionBean()!!
        assertEquals("station02", s.account)
        assertEquals("安达车检中心", s.name)
        assertNotNull(SessionManager.getUserKey())
        // A login screen opened after the successful login shows the account that was just used.
        assertEquals("station02", screen().findViewById<EditText>(R.id.EditT_userName).text.toString())
    }

    @Test
    fun emptyFieldsAndWrongPasswordStayOnLogin() {
        val login = screen()
        // The empty account is checked before the password, and neither check sends a request, so
        // the toast can be read right away without waitFor.
        login.submit("", "123456")
        assertEquals("请输入账号", toast())
        login.submit("station02", "")
        assertEquals("请输入密码", toast())
        login.submit("station02", "wrong")
        waitFor { toast() == "密码错误" }
        assertFalse(login.isFinishing)
        assertNull(SessionManager.getUserKey())
    }

    @Test
    fun defaultPasswordForcesPasswordChange() {
        val login = screen()
        login.submit("station01", "123456")
        // The account that still has the default password is sent to the password screen with
        // forceModify set.
        assertTrue(login.gone(ModifyPaswdActivity::class.java).forceModify)
        assertEquals("您现在是默认密码，请修改", toast())
    }

    /** Back warns first; a second back within 3 s finishes every tracked screen but its own (as here), then System.exit. */
    @Test
    fun backWarnsAndTrackKeepsNewestInstance() {
        // The older instance is destroyed after the newer one is created; the lookup must still
        // return the newer one, so destroying the older instance leaves the newer one tracked.
        val old = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = screen()
        old.destroy()
        assertSame(login, ActivityTrack.getActivity(LoginActivity::class.java))
        login.onBackPressed()
        assertEquals("再点击一次退出APP", toast())
        assertFalse(login.isFinishing)
        val modify = Robolectric.buildActivity(ModifyPaswdActivity::class.java).setup().get()
        // The test calls the tracker directly instead of pressing back a second time, because the
        // second press would end in System.exit.
        ActivityTrack.finishAllActivityExclude(ModifyPaswdActivity::class.java)
        assertTrue(login.isFinishing)
        assertFalse(modify.isFinishing)
        assertFalse(ActivityTrack.hasActivityInstance(LoginActivity::class.java))
        assertTrue(ActivityTrack.hasActivityInstance(ModifyPaswdActivity::class.java))
    }
}
