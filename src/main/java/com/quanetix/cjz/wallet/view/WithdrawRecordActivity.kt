/*
 * Shows the user's withdrawal history as a paged, pull-to-refresh list drawn by a SwipViewTemplet.
 * onCreate binds the views and then calls onRefresh, which resets page to 0, clears recordList and
 * asks WalletPresenter for the first page; onLoadMore asks for page + 1. Results come back through
 * getDataSuccessView, which appends the rows, commits page and turns load-more off once a page
 * brings fewer than 10 rows. recordList and the load-more flag are shared with
 * WithdrawItemViewHolder, which reads them to place the load-more tip under the last row.
 */
package com.quanetix.cjz.wallet.view

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.quanetix.cjz.R
import com.quanetix.cjz.baseMVP.BaseIView
import com.quanetix.cjz.http.BaseResponse
import com.quanetix.cjz.wallet.bean.WithdrawItemBean
import com.quanetix.cjz.wallet.bean.WithdrawRecordRequestBean
import com.quanetix.cjz.wallet.presenter.WalletPresenter
import com.quanetix.lowbase.base.activity.MBaseActivity
import com.quanetix.lowbase.customView.MTitleBarView
import com.quanetix.lowbase.customView.SimpleDividerDecoration
import com.quanetix.lowbase.customView.swipeloadlayout.MyRecyclerView
import com.quanetix.lowbase.customView.swipeloadlayout.MySwipToLoadLayout
import com.quanetix.lowbase.customView.swipeloadlayout.StatusTipContainer
import com.quanetix.lowbase.customView.templet.SwipViewTemplet
import com.quanetix.lowbase.customView.templet.viewholder.SwipRecycleViewTempletViewHolder
import com.quanetix.lowbase.util.MDP_PX
import com.quanetix.lowbase.util.MLog

@Route(path = "/cjz/WithdrawRecordActivity")
class WithdrawRecordActivity : MBaseActivity(), BaseIView, OnRefreshListener,
        OnLoadMoreListener {
    /**
     * Set in initPresenter; being lateinit, any onRefresh or onLoadMore before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: WalletPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_record)

        initView()
        // Starts the first page load right after the views are bound, which needs mPresenter to be
        // set already.
        onRefresh()
    }

    override fun initView() {
        super.initView()

        findViewById<MTitleBarView>(R.id.MTitleBarView).setTitle("提现记录")
        findViewById<MTitleBarView>(R.id.MTitleBarView).setRightOnClickListener(null)
        findViewById<MTitleBarView>(R.id.MTitleBarView).setLeftText("")
        findViewById<MTitleBarView>(R.id.MTitleBarView).setLeftOnClickListener({
            this@WithdrawRecordActivity.finish()
        })


        // The templet is bound to the whole window's view tree, which holds this screen's layout
        // only after setContentView.
        templet.onBind(window.decorView, this)
        findViewById<MySwipToLoadLayout>(R.id.Templet_SwipeToLoadLayout).isRefreshEnabled = true
        // Load-more starts off; onRefresh switches it on, and the size of each response then keeps
        // it on or turns it off.
        findViewById<MySwipToLoadLayout>(R.id.Templet_SwipeToLoadLayout).isLoadMoreEnabled = false
        findViewById<MySwipToLoadLayout>(R.id.Templet_SwipeToLoadLayout).setOnRefreshListener(this@WithdrawRecordActivity)
        findViewById<MySwipToLoadLayout>(R.id.Templet_SwipeToLoadLayout).setOnLoadMoreListener(this@WithdrawRecordActivity)

        findViewById<MyRecyclerView>(R.id.swipe_target).bindStatusTipContainer(findViewById<StatusTipContainer>(R.id.Templet_StatusTipContainer))


    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter = WalletPresenter(this@WithdrawRecordActivity)
        mPresenter.setWithdrawRecordView(this)

        // Page size 10 matches the threshold in getDataSuccessView, where a page with fewer than
        // 10 rows is taken as the last.
        requestBean.size = "10"
    }

    /**
     * Number of the last page received; 0 after a refresh.
     */
    var page: Int = 0
    var requestBean = WithdrawRecordRequestBean()
    var recordList = java.util.ArrayList<WithdrawItemBean>()

    val allDataLength: Int
        get() = recordList.size

    /**
     * Reads the layout's own load-more flag, so at bind time the row tip matches the swipe
     * layout's load-more state.
     */
    val showLoadMoreTip: Boolean
        get() = findViewById<MySwipToLoadLayout>(R.id.Templet_SwipeToLoadLayout).isLoadMoreEnabled


    override fun onRefresh() {
        MLog.d("devtag", "onRefresh")
        page = 0
        requestBean.page = "$page"
        // Old rows are dropped and the list is redrawn empty before the request, so the response
        // of a refresh never lands after stale rows.
        recordList.clear()
        findViewById<MySwipToLoadLayout>(R.id.Templet_SwipeToLoadLayout).isLoadMoreEnabled = true
        templet.notifyDataSetChanged(recordList)
        mPresenter.withdrawRecord(requestBean)
    }

    override fun onLoadMore() {
        MLog.d("devtag", "onLoadMore")
        // The next page is asked for, and page advances only when it arrives; requestBean carries
        // it as a string.
        requestBean.page = "${page + 1}"
        mPresenter.withdrawRecord(requestBean)
    }

    override fun <T> getDataSuccessView(t: T) {
        findViewById<MySwipToLoadLayout>(R.id.Templet_SwipeToLoadLayout).isRefreshing = false
        findViewById<MySwipToLoadLayout>(R.id.Templet_SwipeToLoadLayout).isLoadingMore = false

        if (t != null) {
            // t is cast to BaseResponse; any other non-null type throws ClassCastException.
            val dataArray = WithdrawItemBean.getDataArray((t as BaseResponse).arrayData)
            // Example: a page of 10 rows keeps load-more on; 7 rows, an empty array or null turn
            // it off, and the last row's tip then disappears.
            findViewById<MySwipToLoadLayout>(R.id.Templet_SwipeToLoadLayout).isLoadMoreEnabled = !(dataArray == null || dataArray.isEmpty() || dataArray.size < 10)

            if (dataArray != null) {
                recordList.addAll(dataArray)
                // page advances only when data arrives: after a load-more for page 2 succeeds,
                // page becomes 2; if it fails, page stays and the next load-more asks for the same
                // page again.
                page = requestBean.page.toInt()
            }
            templet.notifyDataSetChanged(recordList)
        }
    }

    /**
     * Each row gets a WithdrawItemViewHolder holding this activity, through which it reads
     * recordList size and load-more state.
     */
    var templet: SwipViewTemplet<WithdrawItemBean> = object : SwipViewTemplet<WithdrawItemBean>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwipRecycleViewTempletViewHolder<WithdrawItemBean> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_withdraw_record, parent, false)
            return WithdrawItemViewHolder(view, this@WithdrawRecordActivity)
        }

        override fun onItemClick(withdrawItem: WithdrawItemBean, v: View) {
        }


        override fun requsetData(from: Int, pageNum: Int, requestUniqueId: Int) {
            super.requsetData(from, pageNum, requestUniqueId)
        }


        override fun isPullRefreshEnabled(): Boolean {
            return true
        }

        override fun isLoadingMoreEnabled(): Boolean {
            return true
        }

        override fun getItemDecoration(): RecyclerView.ItemDecoration {
            return SimpleDividerDecoration(MDP_PX.dip2px(10f))
        }

        override fun getEmptyTipMsg(): String {
            return "您暂无提现记录"
        }

    }

    /**
     * Only the spinners stop; recordList and page are kept, so the rows already shown stay in
     * place.
     */
    override fun <T> getDataFailView(t: T) {
        findViewById<MySwipToLoadLayout>(R.id.Templet_SwipeToLoadLayout).isRefreshing = false
        findViewById<MySwipToLoadLayout>(R.id.Templet_SwipeToLoadLayout).isLoadingMore = false
    }
}
