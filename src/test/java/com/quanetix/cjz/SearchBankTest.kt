/*
 * Checks the bank search screen. An empty keyword is refused, and a search loads a first page of
 * 10 results. After that, a load-more that fails leaves the spinner stopped, and a retried
 * load-more adds 8 more for 18 in all, which turns load-more off. Picking a row sets the
 * activity's result and finishes it.
 */
package com.quanetix.cjz

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.quanetix.cjz.bank.bean.ItemBankQueryBean
import com.quanetix.cjz.bank.view.SearchBankActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SearchBankTest : AppTest() {
    @Test
    fun emptyKeywordSearchNextPageAndPick() {
        val key = signIn("station04", "Cjz@2024").key
        val a = Robolectric.buildActivity(SearchBankActivity::class.java).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.swipe_target)
        val swipe = a.findViewById<SwipeToLoadLayout>(R.id.Templet_SwipeToLoadLayout)
        a.findViewById<View>(R.id.TextV_search).performClick()
        assertEquals("请输入关键字", toast())
        // Load-more stays off until a search has returned results.
        assertFalse(swipe.isLoadMoreEnabled)

        a.findViewById<EditText>(R.id.EditT_search_key).setText("银行")
        a.findViewById<View>(R.id.TextV_search).performClick()
        // A first page of 10 turns load-more on and shows the load-more tip on its last row,
        // position 9.
        waitFor { list.adapter!!.itemCount == 10 }
        assertTrue(swipe.isLoadMoreEnabled)
        list.scrollToPosition(9)
        waitFor { list.findViewHolderForAdapterPosition(9) != null }
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(9)!!.itemView.findViewById<View>(R.id.TextV_loadMore_tip).visibility)
        put("logout", key = key)
        swipe.isLoadingMore = true
        waitFor { toast() == "登录已失效，请重新登录" && !swipe.isLoadingMore } // a failed page stops the spinner
        signIn("station04", "Cjz@2024")
        swipe.isLoadingMore = true
        // After a new sign-in the same page succeeds: 10 plus 8 gives 18 rows, and load-more is
        // then both off and no longer spinning.
        waitFor { list.adapter!!.itemCount == 18 }
        assertFalse(swipe.isLoadMoreEnabled || swipe.isLoadingMore)

        list.scrollToPosition(17)
        waitFor { list.findViewHolderForAdapterPosition(17) != null }
        val last = list.findViewHolderForAdapterPosition(17)!!.itemView
        // The last row of the final page hides the load-more tip.
        assertEquals(View.GONE, last.findViewById<View>(R.id.TextV_loadMore_tip).visibility)
        last.performClick()
        // The picked row's bean comes back under the extra "data" with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        val bank = shadowOf(a).resultIntent.getSerializableExtra("data") as ItemBankQueryBean
        assertEquals("渤海银行 318110000014", bank.bankName + " " + bank.instOutCode)
        assertTrue(a.isFinishing)
    }
}
