/*
 * Binds one withdrawal record to a row of the withdrawal record list, reading list length and
 * load-more state from the owning WithdrawRecordActivity. Every field of the row is set again on
 * each bind, so a recycled row keeps no text, colour or icon from its previous record. The status
 * picks the colour, label and icon: PENDING and SUCCESS, matched ignoring case, each get their own
 * look, and any other value is shown as a failure together with the record's note.
 */
package com.quanetix.cjz.wallet.view

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quanetix.cjz.R
import com.quanetix.cjz.wallet.bean.WithdrawItemBean
import com.quanetix.lowbase.customView.templet.viewholder.SwipRecycleViewTempletViewHolder
import com.quanetix.lowbase.util.MTimeUtil

/**
 * activity is read on every bind, so it must be the activity whose recordList backs this list.
 */
class WithdrawItemViewHolder(itemView: View?, var activity: WithdrawRecordActivity) : SwipRecycleViewTempletViewHolder<WithdrawItemBean>(itemView) {
    override fun onBindViewHolder(dataSet: WithdrawItemBean?, position: Int) {
        // The load-more tip only shows under the last item while more pages can be loaded
        if (position == activity.allDataLength - 1 && activity.showLoadMoreTip) {
            itemView.findViewById<View>(R.id.TextV_loadMore_tip).visibility = View.VISIBLE
        } else {
            itemView.findViewById<View>(R.id.TextV_loadMore_tip).visibility = View.GONE
        }

        // With a null record or card number, the string template prints the word null inside the
        // text.
        itemView.findViewById<TextView>(R.id.TextV_bank_name).text = "提现到${dataSet?.bankCardNo}银行卡"
        itemView.findViewById<TextView>(R.id.TextV_money).text = dataSet?.amount
        // Time is set only when createTime is non-empty, and it must be a numeric string to parse
        // as Long; otherwise the recycled row's time is cleared.
        if (!TextUtils.isEmpty(dataSet?.createTime)) {
            itemView.findViewById<TextView>(R.id.TextV_withdraw_time).text =
                    MTimeUtil.get2YMDHMMFromLong(dataSet?.createTime?.toLong())
        } else {
            itemView.findViewById<TextView>(R.id.TextV_withdraw_time).text = ""
        }

        // equals on a nullable String with ignoreCase: a null status matches neither branch and
        // falls through to the failure style.
        if (dataSet?.status.equals("PENDING", true)) {
            //提交申请
            itemView.findViewById<TextView>(R.id.TextV_withdraw_status).setTextColor(Color.parseColor("#00a0ea"))
            itemView.findViewById<TextView>(R.id.TextV_withdraw_status).text = "处理中"
            itemView.findViewById<ImageView>(R.id.ImageV_icon_withdraw).setImageResource(R.drawable.icon_withdraw_status_doing)

        } else if (dataSet?.status.equals("SUCCESS", true)) {
            //提现成功
            itemView.findViewById<TextView>(R.id.TextV_withdraw_status).setTextColor(Color.parseColor("#0ad4cc"))
            itemView.findViewById<TextView>(R.id.TextV_withdraw_status).text = "已提现"
            itemView.findViewById<ImageView>(R.id.ImageV_icon_withdraw).setImageResource(R.drawable.icon_withdraw_status_success)

        } else {
            //提现失败
            itemView.findViewById<TextView>(R.id.TextV_withdraw_status).setTextColor(Color.parseColor("#cccccc"))
            itemView.findViewById<ImageView>(R.id.ImageV_icon_withdraw).setImageResource(R.drawable.icon_withdraw_status_fail)

            // A null note shows as null inside the parentheses.
            itemView.findViewById<TextView>(R.id.TextV_withdraw_status).text = "提现失败（${dataSet?.note}）"
        }
    }
}
