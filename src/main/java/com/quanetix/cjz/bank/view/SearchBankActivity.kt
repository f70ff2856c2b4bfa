/*
 * Lets the user search banks by name and pick one, returning it to the calling screen. Tapping
 * search stores the keyword in a shared request bean and triggers a refresh, which resets paging
 * and asks the presenter for page 0, while scrolling to the end asks for the next page. The
 * presenter answers through getDataSuccessView or getDataFailView, which stop the spinners, append
 * results to bankList and redraw the list. initPresenter must have run before any query, because
 * mPrensenter is lateinit and reading it earlier throws.
 */
package com.quanetix.cjz.bank.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.quanetix.cjz.R
import com.quanetix.cjz.bank.bean.BankQueryRequestBean
import com.quanetix.cjz.bank.bean.ItemBankQueryBean
import com.quanetix.cjz.bank.presenter.BankQueryPresenter
import com.quanetix.cjz.baseMVP.BaseIView
import com.quanetix.cjz.http.BaseResponse
import com.quanetix.lowbase.base.activity.MBaseActivity
import com.quanetix.lowbase.customView.SimpleDividerDecoration
import com.quanetix.lowbase.customView.templet.SwipViewTemplet
import com.quanetix.lowbase.customView.templet.viewholder.SwipRecycleViewTempletViewHolder
import com.quanetix.lowbase.util.MDP_PX
import com.quanetix.lowbase.util.ToastUtil

import kotlinx.android.synthetic.main.activity_search_bank.*


@Route(path = "/cjz/SearchBankActivity")
class SearchBankActivity:MBaseActivity(), BaseIView, OnRefreshListener,OnLoadMoreListener {
    lateinit var mPrensenter: BankQueryPresenter
    // Index of the last page whose results were appended, starting at 0.
    var page :Int=0
    // Results gathered across pages, cleared on refresh and handed to the templet on each redraw.
    var bankList=ArrayList<ItemBankQueryBean>()
    // Reused for every query, so the keyword, page size and page number persist between requests.
    var requestBean=BankQueryRequestBean()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_bank)
        initView()
    }

    override fun initView() {
        super.initView()
        MTitleBarView.setTitle("搜索银行")
        MTitleBarView.setRightOnClickListener(null)
        MTitleBarView.setLeftOnClickListener { finish() }
        templet.onBind(window.decorView,this)
        Templet_SwipeToLoadLayout.setRefreshEnabled(true)
        Templet_SwipeToLoadLayout.setLoadMoreEnabled(false)
        Templet_SwipeToLoadLayout.setOnRefreshListener(this)
        Templet_SwipeToLoadLayout.setOnLoadMoreListener(this)

        TextV_search.setOnClickListener {
            // An empty keyword only shows a prompt and sends nothing.
            if (EditT_search_key.getEditableText().toString().length==0){
                ToastUtil.show("请输入关键字")
            }else{
                requestBean.bankName = EditT_search_key.getEditableText().toString()
                onRefresh()
            }
        }

    }

    override fun initPresenter() {
        super.initPresenter()
        mPrensenter= BankQueryPresenter(this)
        mPrensenter.setIview(this)
        // A page size of 10 matches the full-page check in getDataSuccessView that decides whether
        // load more stays on.
        requestBean.size = "10"
    }

    // List template bound to the window in initView. It builds rows from item_bank_query and, on
    // tap, returns the chosen bean as the "data" extra with RESULT_OK and closes the screen.
    var templet: SwipViewTemplet<ItemBankQueryBean> = object :SwipViewTemplet<ItemBankQueryBean>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwipRecycleViewTempletViewHolder<ItemBankQueryBean> {
            val view= LayoutInflater.from(parent.context).inflate(R.layout.item_bank_query,parent,false)
            return BankQueryItemViewHolder(view,this@SearchBankActivity)
        }

        override fun isPullRefreshEnabled(): Boolean {
            return true
        }

        override fun isLoadingMoreEnabled(): Boolean {
            return true
        }

        override fun onItemClick(bean :ItemBankQueryBean?,view: View?) {
            val intent=Intent()
            intent.putExtra("data", bean)
            this@SearchBankActivity.setResult(Activity.RESULT_OK,intent)
            this@SearchBankActivity.finish()
        }

        override fun getItemDecoration(): RecyclerView.ItemDecoration {
            return SimpleDividerDecoration(MDP_PX.dip2px(5f))
        }
        override fun requsetData(from: Int, pageNum: Int, requestUniqueId: Int) {
            super.requsetData(from, pageNum, requestUniqueId)
         }
    }

    // Number of rows currently held, across all loaded pages.
    fun getAllDataLength()=bankList.size

    // Reports whether the layout currently allows load more.
    fun getShowLoadMoreTip()=Templet_SwipeToLoadLayout.isLoadMoreEnabled

    override fun onLoadMore() {
        // page advances only when the asked-for page arrives.
        requestBean.page=""+(page+1)
        // Once page 2 has arrived this sends page "3", and page stays 2 until that reply succeeds.
        mPrensenter.querBank(requestBean)
    }

    override fun onRefresh() {
        page=0
        requestBean.page="0"
        // Load more is turned back on so that a short result from an earlier search doesn't block
        // paging for the new keyword.
        Templet_SwipeToLoadLayout.setLoadMoreEnabled(true)
        mPrensenter.querBank(requestBean)
        // The old results are cleared and the list is redrawn empty right away, without waiting
        // for the reply.
        bankList.clear()
        templet.notifyDataSetChanged(bankList)
    }

    override fun <T:Any?> getDataSuccessView(data: T) {
        // Both indicators stop, whichever kind of request this reply answers.
        Templet_SwipeToLoadLayout!!.isRefreshing = false
        Templet_SwipeToLoadLayout!!.isLoadingMore = false
        if (data is BaseResponse) {
            val baseResponse: BaseResponse = data
            if (baseResponse.status) {
                val bankarray=ItemBankQueryBean.getDataArray(baseResponse.getArrayData())
                // Only a full page (10 items) means more data may follow
                Templet_SwipeToLoadLayout!!.isLoadMoreEnabled=!(bankarray == null || bankarray.isEmpty() || bankarray.size < 10)
                if (bankarray != null) {
                    bankList.addAll(bankarray)
                    // page is taken from the request just answered, so "3" becomes 3. A null array
                    // leaves page unchanged, and the next load more asks for the same page again.
                    page=requestBean.page.toInt()
                }
                templet.notifyDataSetChanged(bankList)
            } else {
                // A false status leaves the list and page unchanged and shows the server message,
                // or a generic retry text when that message is empty.
                ToastUtil.show(if (TextUtils.isEmpty(baseResponse.message)) "网络异常，请重试" else baseResponse.message)
            }
        }
    }

    override fun <T:Any?> getDataFailView(data: T) {
        // The framework has already shown the error; only the indicators stop here.
        Templet_SwipeToLoadLayout!!.isRefreshing = false
        Templet_SwipeToLoadLayout!!.isLoadingMore = false
    }
}
