/*
 * Binds a bank entry's name into a list row, and shows a load-more hint only on the last row when
 * the activity asks for it.
 */
package com.quanetix.cjz.bank.view

import android.view.View
import android.widget.TextView

import com.quanetix.cjz.R
import com.quanetix.cjz.bank.bean.ItemBankQueryBean
import com.quanetix.lowbase.customView.templet.viewholder.SwipRecycleViewTempletViewHolder

class BankQueryItemViewHolder(itemView: View?, searchBankActivity: SearchBankActivity) : SwipRecycleViewTempletViewHolder<ItemBankQueryBean>(itemView) {
    var activity: SearchBankActivity = searchBankActivity

    override fun onBindViewHolder(t: ItemBankQueryBean?, position: Int) {
        val view = itemView.findViewById<TextView>(R.id.TextV_bank_name)
        view.setText(t?.bankName)
        // With 20 items loaded, only position 19 can show the tip. Every other row hides it
        // explicitly, because a recycled view may still have it visible.
        if (position == activity.getAllDataLength() - 1 && activity.getShowLoadMoreTip()) {
            val loadMoreTip = itemView.findViewById<View>(R.id.TextV_loadMore_tip)
            loadMoreTip.visibility = View.VISIBLE
        } else {
            val loadMoreTip = itemView.findViewById<View>(R.id.TextV_loadMore_tip)
            loadMoreTip.visibility = View.GONE
        }

    }
}
