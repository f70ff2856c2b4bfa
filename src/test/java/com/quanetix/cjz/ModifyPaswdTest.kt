package com.quanetix.cjz

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.quanetix.cjz.main.MainActivity
import com.quanetix.cjz.userCenter.view.ModifyPaswdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class ModifyPaswdTest : AppTest() {
    private fun screen(force: Boolean) = Robolectric.buildActivity(ModifyPaswdActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ModifyPaswdActivity::class.java).putExtra("forceModify", force)).setup().get()

    private fun ModifyPaswdActivity.submit(old: String, new: String, confirm: String) {
        findViewById<EditText>(R.id.EditT_old_paswd).setText(old)
        findViewById<EditText>(R.id.EditT_newPaswd).setText(new)
        findViewById<EditText>(R.id.EditT_confirm_newPaswd).setText(confirm)
        findViewById<View>(R.id.Btn_action).performClick()
    }

    @Test
    fun mismatchAndWrongOldPasswordStay() {
        signIn("station02", "Cjz@2024")
        val m = screen(false)
        // The mismatch is caught before any request is made, so the toast is there at once.
        m.submit("Cjz@2024", "Abc123", "Abc124")
        assertEquals("新密码两次输入不相同", toast())
        m.submit("bad", "Abc123", "Abc123")
        waitFor { toast() == "原密码错误" }
        assertFalse(m.isFinishing)
        // Without forceModify, a single back press finishes the screen.
        m.onBackPressed()
        assertTrue(m.isFinishing)
    }

    @Test
    fun forcedChangeWarnsOnBackThenSucceedsToMain() {
        signIn("station01", "123456")
        val m = screen(true)
        // With forceModify, the first back press only shows a warning and the screen stays open.
        m.onBackPressed()
        assertEquals("默认密码必须修改，再点击一次退出APP", toast())
        assertFalse(m.isFinishing)
        m.submit("123456", "Abc123", "Abc123")
        waitFor { m.isFinishing }
        assertEquals("修改成功", toast())
        next(m, MainActivity::class.java)
        assertFalse(signIn("station01", "Abc123").defaultPassword)
    }
}
