/*
 * Checks withdraw record paging in WithdrawRecordActivity against the test backend. The test first
 * gives station04 eleven records by applying for and confirming nine withdrawals. It then checks a
 * first page of ten, how rows look, a failed load-more after logout that is retried after signing
 * in again, and a pull-to-refresh back to one page. It ends with an account that has no records
 * and shows the empty tip. mPagePaging checks MPage's page counting directly.
 */
package com.quanetix.cjz

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.quanetix.cjz.http.BaseResponse
import com.quanetix.cjz.wallet.bean.WithdrawApplyResponseBean
import com.quanetix.cjz.wallet.view.WithdrawRecordActivity
import com.quanetix.lowbase.customView.swipeloadlayout.MySwipToLoadLayout
import com.quanetix.lowbase.customView.templet.MPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class WithdrawRecordTest : AppTest() {
    /** A finger drag of [dy] px down (up when negative) across [v], as a user pulls or pushes the list. */
    private fun drag(v: View, dy: Float) {
        // A downward pull starts 1 px below the top and an upward push starts 1 px above the
        // bottom. For dy = -400 the finger runs from height-1 to height-401.
        val y = if (dy > 0) 1f else v.height - 1f
        // Sends DOWN, a MOVE halfway, a MOVE to the full distance, then UP at the end, at x 10.
        for ((a, d) in listOf(0 to 0f, 2 to dy / 2, 2 to dy, 1 to dy)) v.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, a, 10f, y + d, 0))
    }

    /** Binds row [pos] of [list] in a fresh view holder: status text, its colour, the icon and the load-more tip. */
    private fun row(list: RecyclerView, pos: Int): List<Any> = list.adapter!!.run {
        // Binds into a new holder, so the result does not depend on which rows the RecyclerView
        // has laid out.
        val v = createViewHolder(list, getItemViewType(pos)).also { bindViewHolder(it, pos) }.itemView
        val status = v.findViewById<TextView>(R.id.TextV_withdraw_status)
        // createdFromResId names the drawable resource that was set, which identifies the status
        // icon.
        listOf(status.text.toString(), status.currentTextColor, shadowOf(v.findViewById<ImageView>(R.id.ImageV_icon_withdraw).drawable).createdFromResId,
                v.findViewById<View>(R.id.TextV_loadMore_tip).visibility)
    }

    @Test
    fun pagesOfTenRefreshLoadMoreAndEmptyTip() {
        val key = signIn("station04", "Cjz@2024").key
        repeat(9) { // 9 pending withdrawals + 2 seeded records = 11: a full page and one more
            // Each withdrawal is an apply that returns an id, followed by smsSubmit with that id
            // and the code last sent to station04.
            val apply = BaseResponse.from(put("withdraw/apply", """{"amount":"1.00"}""", key)).data
            val id = Gson().fromJson(apply, WithdrawApplyResponseBean::class.java).id
            put("withdraw/smsSubmit", """{"id":"$id","smsCode":"${backend.lastSmsCode("station04")}"}""", key)
        }
        val records = Robolectric.buildActivity(WithdrawRecordActivity::class.java).setup().get()
        val list = records.findViewById<RecyclerView>(R.id.swipe_target)
        val swipe = records.findViewById<MySwipToLoadLayout>(R.id.Templet_SwipeToLoadLayout)
        waitFor { records.recordList.size == 10 }
        assertTrue(swipe.isLoadMoreEnabled)
        // The row's status text, colour, icon and hidden load-more tip come from the record's
        // state.
        assertEquals(listOf("处理中", Color.parseColor("#00a0ea"), R.drawable.icon_withdraw_status_doing, View.GONE), row(list, 0))
        // Row 9 ends a full page of ten, so its load-more tip is visible.
        assertEquals(listOf("提现失败（银行卡状态异常）", Color.parseColor("#cccccc"), R.drawable.icon_withdraw_status_fail, View.VISIBLE), row(list, 9))
        list.scrollToPosition(9)
        // Waits until the list is at the bottom, so the upward drag reaches the load-more footer.
        waitFor { !list.canScrollVertically(1) }
        // Ending the session makes the next page request fail with the expired-login toast.
        put("logout", key = key)
        drag(swipe, -400f)
        waitFor { toast() == "登录已失效，请重新登录" && !swipe.isLoadingMore } // refused: the next try asks for the same page
        signIn("station04", "Cjz@2024")
        drag(swipe, -400f)
        waitFor { records.recordList.size == 11 }
        // The eleventh record comes on a short page, which turns load-more off.
        assertFalse(swipe.isLoadMoreEnabled || swipe.isLoadingMore)
        assertEquals(listOf("已提现", Color.parseColor("#0ad4cc"), R.drawable.icon_withdraw_status_success, View.GONE), row(list, 10))
        list.scrollToPosition(0)
        waitFor { !list.canScrollVertically(-1) }
        drag(swipe, 400f)
        // A refresh replaces the list with the first page again and turns load-more back on.
        waitFor { records.recordList.size == 10 && !swipe.isRefreshing }
        assertTrue(swipe.isLoadMoreEnabled)

        signIn("station01", "123456")
        val empty = Robolectric.buildActivity(WithdrawRecordActivity::class.java).setup().get()
        // With no records, load-more is turned off and the status container shows the empty tip.
        waitFor { !empty.findViewById<MySwipToLoadLayout>(R.id.Templet_SwipeToLoadLayout).isLoadMoreEnabled }
        assertEquals(listOf("您暂无提现记录"), texts(empty.findViewById(R.id.Templet_StatusTipContainer)))
        // Adds a record behind the adapter's back, then sends only an insert notification, so the
        // tip must also react to item-range changes.
        empty.recordList.add(records.recordList[0])
        empty.findViewById<RecyclerView>(R.id.swipe_target).adapter!!.notifyItemInserted(0) // an item-range change also reaches the tip
        assertFalse(texts(empty.findViewById(R.id.Templet_StatusTipContainer)).contains("您暂无提现记录"))
    }

    @Test
    fun mPagePaging() {
        val page = MPage()
        val first = arrayListOf(1, 2)
        // A refresh returns the new list as it is and sets pageNum to 1.
        assertEquals(first, page.getPageResult(null, first, MPage.REQUEST_REFRESH))
        assertEquals(2, page.getPageNumIncrease())
        assertEquals(1, page.pageNum) // peeking does not advance
        assertEquals(first, page.getPageResult(first, arrayListOf(), MPage.REQUEST_LOADMORE))
        assertEquals(1, page.pageNum) // an empty page keeps the count, so it is asked for again
        assertEquals(listOf(1, 2, 3), page.getPageResult(first, arrayListOf(3), MPage.REQUEST_LOADMORE))
        assertEquals(2, page.pageNum)
        // Loading more onto an empty old list returns just the new page.
        assertEquals(listOf(4), page.getPageResult(arrayListOf(), arrayListOf(4), MPage.REQUEST_LOADMORE))
        // A refresh after load-more resets pageNum from 2 back to 1.
        assertEquals(first, page.getPageResult(null, first, MPage.REQUEST_REFRESH))
        assertEquals(1, page.pageNum)
    }
}
