/*
 * Full-screen dialog for entering an SMS code that the user cannot cancel. Each typed character is
 * copied into its own TextView inside LinearL_num_group. The constructor inflates the layout and
 * wires the text watcher, the close icon and the action button. show(phone) sizes the window,
 * fills in the tip and opens the keyboard, and dismiss closes the keyboard again. Callers read the
 * code with getInput and learn of the action button through ConfirmListener.
 */
package com.quanetix.cjz.customView

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quanetix.cjz.R
import com.quanetix.lowbase.util.KeyBoardUtils
import com.quanetix.lowbase.util.ScreenUtils
import com.quanetix.lowbase.util.StringUtil
import kotlinx.android.synthetic.main.view_dialog_input_smscode.*

class InputSmsDialog(context: Context?, theme: Int) : Dialog(context, theme) {
    // Kept from the constructor for the inflater, the screen-size lookup and the keyboard helpers.
    var mCtx: Context? = null
    var confirmListener: ConfirmListener? = null

    init {
        this.mCtx = context
        setContentView(LayoutInflater.from(mCtx).inflate(R.layout.view_dialog_input_smscode, null))
        // Back presses and outside taps cannot close it, so only the close icon or an explicit
        // dismiss() can.
        setCancelable(false)

        EditT_focus.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit, deletions included, redraws all the digit boxes from the whole
                // current text.
                showNum(s!!)
            }
        })

        ImageV_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        TextV_action.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // With no listener set, tapping the action does nothing and the dialog stays open.
                if (confirmListener != null) {
                    confirmListener!!.onConfirm()
                }
            }
        })
    }

    fun show(phone: String) {
        val attributes = window!!.attributes
        // Index 0 of getScreenWH is used as the width and index 1 as the height, and both are
        // applied before show().
        attributes.width = ScreenUtils.getScreenWH(mCtx)[0]
        attributes.height = ScreenUtils.getScreenWH(mCtx)[1]
        window!!.attributes = attributes

        // An empty phone leaves the tip text that the layout already has.
        if (phone.isNotEmpty()) {
            TextV_tip.text = "网商银行已发送验证码到您负责人的手机 " + StringUtil.getSecurityPhone(phone)
        }


        // The keyboard is opened only after show(), so the field already belongs to a visible
        // window.
        show()
        KeyBoardUtils.openKeybord(EditT_focus, mCtx)
    }

    // Hiding the keyboard here covers both the close icon and any outside call to dismiss.
    override fun dismiss() {
        super.dismiss()
        KeyBoardUtils.closeKeybord(EditT_focus, mCtx)
    }

    fun getInput(): String {
        return EditT_focus.getEditableText().toString()
    }

    fun setOnConfirmListener(listener: ConfirmListener) {
        confirmListener = listener
    }


    // Clears every box, then writes character i into child i. Every child must be a TextView, and
    // there must be at least as many children as characters.
    private fun showNum(s: Editable) {

        //清空
        (0 until this.LinearL_num_group.childCount).forEach {
            (this.LinearL_num_group.getChildAt(it) as TextView).text = ""
        }

        if (s.isNotEmpty()) {
            // E.g. "123" gives lastIndex 2, filling children 0 to 2.
            val lastIndex = s.length - 1
            (0..lastIndex).forEach {
                (this.LinearL_num_group.getChildAt(it) as TextView).text = s[it].toString()
            }
        }

    }


    interface ConfirmListener {
        /**
         * 确定
         */
        fun onConfirm()
    }


}
