/*
 * Shows a wallet screen and runs a two-step withdrawal through WalletPresenter. Wallet data is
 * loaded on resume and on pull-to-refresh, and the result is bound into the text views. The amount
 * field is trimmed to two decimals as the user types. The withdraw button checks the input against
 * the cached balance and sends an apply request; a successful apply stores the response and opens
 * an SMS dialog, whose confirmation sends the code with the stored id. mPresenter is lateinit, so
 * initPresenter must run before any of these calls.
 */
package com.quanetix.cjz.main.wallet.view

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.launcher.ARouter
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.quanetix.cjz.R
import com.quanetix.cjz.customView.InputSmsDialog
import com.quanetix.cjz.http.BaseResponse
import com.quanetix.cjz.wallet.bean.WalletBean
import com.quanetix.cjz.wallet.bean.WithdrawApplyResponseBean
import com.quanetix.cjz.wallet.bean.WithdrawRequestBean
import com.quanetix.cjz.wallet.bean.WithdrawWithSMSRequestBean
import com.quanetix.cjz.wallet.presenter.WalletPresenter
import com.quanetix.cjz.wallet.view.IWalletView
import com.quanetix.lowbase.base.fragment.BaseFragment
import com.quanetix.lowbase.util.MContextUtil
import com.quanetix.lowbase.util.ToastUtil

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.fragment_wallet.*

//我的钱包
class WalletFragment : BaseFragment(), IWalletView, OnRefreshListener, InputSmsDialog.ConfirmListener {
    // withdrawApplyResponse is set before this can run, because the dialog only gets this listener
    // in withdrawSuccessView, just after that field is assigned.
    override fun onConfirm() {
        val inputSmsRequestBean = WithdrawWithSMSRequestBean()
        inputSmsRequestBean.id = withdrawApplyResponse.id
        inputSmsRequestBean.smsCode = smsDialog?.getInput()!!

        mPresenter.withdrawWithSMS(inputSmsRequestBean)

    }

    override fun initPresenter() {
        super<BaseFragment>.initPresenter()
        mPresenter = WalletPresenter(MContextUtil.getContext(activity))
        // Registers this fragment as the target of the presenter's result callbacks, so the *View
        // methods below receive the responses.
        mPresenter.setWalletView(this)
    }

    override fun onRefresh() {
        mPresenter.getWalletData()
    }

    override fun <T : Any?> withdrawFailView(t: T) {
    }

    // A null t does nothing here. On success the dialog is closed and onRefresh reloads wallet
    // data so the new balances show. On failure the server message is shown, or a generic retry
    // text if it is empty.
    override fun <T : Any?> withdrawSMSSuccessView(t: T) {
        if (t != null) {
            val baseResponse = t as BaseResponse
            if (baseResponse.status) {
                val message = baseResponse.message
                ToastUtil.show(if (message.isEmpty()) "申请成功，请等待网商银行处理" else baseResponse.message)
                smsDialog?.dismiss()
                onRefresh()
            } else {
                if (!baseResponse.status && !TextUtils.isEmpty(baseResponse.message)) {
                    val message = baseResponse.message
                    ToastUtil.show(message)
                } else {
                    ToastUtil.show("提现失败，请重试")
                }
            }
        }
    }

    override fun <T : Any?> withdrawSuccessView(t: T) {
        if (t != null) {
            val baseResponse = t as BaseResponse
            if (baseResponse.status) {
                ToastUtil.show("提现申请成功，请输入短信验证码")
                // The stored id is what onConfirm sends with the SMS code, and phone is shown in
                // the dialog.
                withdrawApplyResponse = baseResponse.getDataBean(WithdrawApplyResponseBean::class.java) as WithdrawApplyResponseBean
                // The dialog is built once and reused for later withdrawals, so the listener is
                // only attached once.
                if (smsDialog == null) {
                    smsDialog = InputSmsDialog(MContextUtil.getContext(activity), R.style.InputSmsDialogStyle)
                    smsDialog!!.setOnConfirmListener(this)
                }
                smsDialog?.show(withdrawApplyResponse.phone)

            } else {
                if (!baseResponse.status && !TextUtils.isEmpty(baseResponse.message)) {
                    val message = baseResponse.message
                    ToastUtil.show(message)
                } else {
                    ToastUtil.show("提现失败，请重试")
                }
            }
        } else {
            ToastUtil.show("提现失败，请重试")
        }
    }

    override fun <T : Any?> getDataFailView(t: T) {
    }

    // Binds data only when status is true; otherwise it shows the server message, falling back to
    // a network-error text when that message is empty or t is null.
    override fun <T : Any?> getDataSuccessView(t: T) {
        if (t != null) {
            val baseResponse = t as BaseResponse

            if (baseResponse.status) {
                bindData(baseResponse)

            } else {


                val message = if (!TextUtils.isEmpty(baseResponse.message)) {

                    baseResponse.message

                } else {
                    "联网异常，请重试"
                }
                ToastUtil.show(message)


            }
        } else {
            ToastUtil.show("联网异常，请重试")
        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


    }

    override fun initView(view: View?) {

        MTitleBarView.setTitle("钱包")
        MTitleBarView.setLeftOnClickListener(null)
        MTitleBarView.setRightImage(null)
        MTitleBarView.setRightText("提现记录")
        MTitleBarView.setRightOnClickListener {
            ARouter.getInstance().build("/cjz/WithdrawRecordActivity").navigation()
        }

        EditT_withdraw_amount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Calling setText inside this callback fires the watcher again, but the new text
            // already passes every check, so it stops there. Example "1.234": the dot is at index
            // 1 and 5-1-1=3 digits follow, which is more than 2, so the text is cut to
            // subSequence(0,4) = "1.23" and the cursor moves to the end.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                /**
                 * 判断是否有小数点
                 */
                if (s.toString().trim() == ".") {
                    val  str = "0" + s
                    EditT_withdraw_amount.setText(str)
                    EditT_withdraw_amount.setSelection(2)
                    return
                }
                if (s.toString().contains(".")) {
                    if (s!!.length - 1 - s.toString().indexOf(".") > 2) {
                       val  str = s.toString().subSequence(0,s.toString().indexOf(".") + 2+1 )
                        EditT_withdraw_amount.setText(str)
                        EditT_withdraw_amount.setSelection(str.length)

                    }
                } else {
                    // With no dot, a leading zero followed by more digits, such as "05", is reset
                    // to "0". A text of just "0" has length 1 and is left as it is.
                    if (s.toString().startsWith("0")&&s.toString().trim().length>1) {
                        if (s.toString().substring(1,2)==".") {

                        }else{
                            EditT_withdraw_amount.setText(s?.subSequence(0, 1))
                            EditT_withdraw_amount.setSelection(1)
                        }
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })

        Btn_withdraw.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                    if ( TextUtils.isEmpty(EditT_withdraw_amount.getEditableText().toString())) {
                        ToastUtil.show("请输入提现金额")
                        return
                    }
                    // amount holds the balance from the last successful load and starts as "0.00".
                    // Until data arrives, any positive entry is rejected.
                    if (EditT_withdraw_amount.getEditableText().toString().toDouble()> amount.toDouble()){
                        ToastUtil.show("输入金额大于可提现金额")
                        return
                    }
                val withdrawRequestBean = WithdrawRequestBean()
                    // The raw typed text is sent as the amount string, not a reformatted number.
                    withdrawRequestBean.amount = EditT_withdraw_amount.getEditableText().toString();
                    mPresenter.withdraw(withdrawRequestBean)

            }
        })



    }

    var smsDialog: InputSmsDialog? = null
    var format: DecimalFormat = DecimalFormat("#.##")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wallet, null)
    }

    override fun onResume() {
        super.onResume()
        // Both resume hooks reload the wallet, so the balances refresh whenever the screen becomes
        // visible again.
        mPresenter.getWalletData()
    }

    override fun onMyResume() {
        super.onMyResume()
        mPresenter.getWalletData()
    }

    lateinit var mPresenter: WalletPresenter
    lateinit var withdrawApplyResponse: WithdrawApplyResponseBean
    // If getDataBean yields null, no view changes and amount keeps its previous value.
    fun bindData(baseResponse: BaseResponse) {
        val bean = baseResponse.getDataBean(WalletBean::class.java)
        if (bean != null) {
            val walletBean = bean as WalletBean
            amount = walletBean.amount

            TextV_can_withdraw.text = walletBean.amount
            TextV_had_withdraw.text = walletBean.withdraw
            // When the card number is empty, the label shows only its prefix.
            TextV_bank_card.text = if (TextUtils.isEmpty(walletBean.bankCardNo)) "到账银行卡：" else "到账银行卡：" + walletBean.bankCardNo
            TextV_frozen_capital.text = "冻结金额：￥" + walletBean.frozen
        }


    }

    // This is the withdrawable balance as a string, cached by bindData and read by the withdraw
    // button's limit check.
    var amount = "0.00"


}
