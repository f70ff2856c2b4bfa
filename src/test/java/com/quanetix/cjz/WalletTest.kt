/*
 * Exercises the wallet tab of MainActivity for station04. The balance loads, and a withdrawal is
 * confirmed through the SMS code dialog using the code the test backend last sent. The balance and
 * frozen amount then update, and the title bar opens the withdraw records. The second test checks
 * how the amount field filters typed text and which toast each invalid amount gives.
 */
package com.quanetix.cjz

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quanetix.cjz.customView.InputSmsDialog
import com.quanetix.cjz.main.MainActivity
import com.quanetix.cjz.main.wallet.view.WalletFragment
import com.quanetix.cjz.wallet.view.WithdrawRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class WalletTest : AppTest() {
    private lateinit var main: MainActivity
    private lateinit var wallet: WalletFragment

    /** Opens the wallet tab of station04 (balance 12580.50) and waits for withdraw/load. */
    private fun openWallet() {
        signIn("station04", "Cjz@2024")
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.Tab_wallet).performClick()
        // mWalletFragment stays null until the tab click creates it, hence ?. in the wait.
        waitFor { main.mFragmentHelper.mWalletFragment?.amount == "12580.50" }
        wallet = main.mFragmentHelper.mWalletFragment!!
    }

    private fun text(id: Int) = wallet.view!!.findViewById<TextView>(id).text.toString()

    @Test
    fun loadAndWithdrawWithSmsCode() {
        openWallet()
        assertEquals(listOf("12580.50", "2000.00", "到账银行卡：6222023602001234567", "冻结金额：￥0.00"),
                listOf(text(R.id.TextV_can_withdraw), text(R.id.TextV_had_withdraw), text(R.id.TextV_bank_card), text(R.id.TextV_frozen_capital)))
        wallet.view!!.findViewById<EditText>(R.id.EditT_withdraw_amount).setText("100.5")
        wallet.view!!.findViewById<View>(R.id.Btn_withdraw).performClick()
        // The SMS dialog only shows after the withdraw request answers, so the test waits for it.
        waitFor { ShadowDialog.getLatestDialog() is InputSmsDialog }
        val sms = ShadowDialog.getLatestDialog() as InputSmsDialog
        assertEquals("提现申请成功，请输入短信验证码", toast())
        // The phone appears masked the way StringUtil.getSecurityPhone masks it.
        assertEquals("网商银行已发送验证码到您负责人的手机 138****8004", sms.findViewById<TextView>(R.id.TextV_tip).text.toString())
        sms.findViewById<EditText>(R.id.EditT_focus).setText(backend.lastSmsCode("station04"))
        sms.findViewById<View>(R.id.TextV_action).performClick()
        // 12580.50 - 100.5 = 12480.00. The withdrawn 100.50 moves into the frozen amount checked
        // below.
        waitFor { text(R.id.TextV_can_withdraw) == "12480.00" }
        assertEquals("提现申请已提交，请等待银行处理", toast())
        assertFalse(sms.isShowing)
        assertEquals("冻结金额：￥100.50", text(R.id.TextV_frozen_capital))
        wallet.view!!.findViewById<View>(R.id.layout_right).performClick() // title bar: withdraw records
        next(main, WithdrawRecordActivity::class.java)
    }

    @Test
    fun amountInputRules() {
        openWallet()
        val input = wallet.view!!.findViewById<EditText>(R.id.EditT_withdraw_amount)
        // Typed text is rewritten as it goes: a lone "." becomes "0.", a third decimal is cut off,
        // a digit after a leading zero is dropped, and "0.5" stays as typed.
        for ((typed, kept) in listOf("." to "0.", "12.345" to "12.34", "05" to "0", "0.5" to "0.5")) {
            input.setText(typed)
            assertEquals(kept, input.text.toString())
        }
        // An empty amount and an amount one cent above the 12580.50 balance each stop the
        // withdrawal with their own toast.
        for ((typed, tip) in listOf("" to "请输入提现金额", "12580.51" to "输入金额大于可提现金额")) {
            input.setText(typed)
            wallet.view!!.findViewById<View>(R.id.Btn_withdraw).performClick()
            assertEquals(tip, toast())
        }
    }
}
