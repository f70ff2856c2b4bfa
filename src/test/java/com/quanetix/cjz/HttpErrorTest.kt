package com.quanetix.cjz

import com.quanetix.cjz.wallet.view.WithdrawRecordActivity
import com.quanetix.http.api.BaseApiService
import com.quanetix.http.rxjava.BaseSubscriber
import io.reactivex.Flowable
import com.quanetix.lowbase.customView.CircleProgressDialog
import com.quanetix.lowbase.customView.swipeloadlayout.MySwipToLoadLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

/** The shared HTTP callbacks, seen on the withdraw records screen: error replies, network failure, wait dialog. */
class HttpErrorTest : AppTest() {
    /**
     * These are the same two steps as AppTest.startBackend: the new host only takes effect because
     * the cached Retrofit is dropped and rebuilt.
     */
    private fun host(url: String) {
        System.setProperty("cjz.serverHost", url)
        BaseApiService.mGlobalRetrofit = null
    }

    @Test
    fun errorMessagesAndNetworkFailure() {
        val records = Robolectric.buildActivity(WithdrawRecordActivity::class.java).setup().get()
        val swipe = records.findViewById<MySwipToLoadLayout>(R.id.Templet_SwipeToLoadLayout)
        // The screen loads as soon as it is created, and without a session that load also ends in
        // a toast; waiting for it keeps that toast from being taken as the first answer.
        waitFor { toast() != null } // the first load
        val answers = mutableListOf<String?>()
        // Clears the last toast, starts a refresh as a user's pull would, and returns the toast
        // that the failing reply produces.
        fun refresh(): String? {
            ShadowToast.reset()
            swipe.isRefreshing = true
            waitFor { toast() != null }
            assertFalse(swipe.isRefreshing) // the fail view stops the spinner
            return toast()
        }
        answers += refresh() // no session: 401 with the stand-in's ErrorJson
        host(backend.baseUrl().replace("/app/", "/none/")) // 404 with a body that is not JSON
        answers += refresh()
        // Port 0 lets the OS pick a free port, and the socket is closed at once, so a connect to
        // it is refused unless another process takes the port in between.
        val port = ServerSocket(0).use { it.localPort }
        host("http://127.0.0.1:$port/app/v1/") // nothing listens: the exception's message
        answers += refresh()
        assertEquals(listOf("登录已失效，请重新登录", "服务器开小差了404", "Failed to connect to /127.0.0.1:$port"), answers)
    }

    @Test
    fun baseSubscriberHandsOnItemsAndErrors() {
        val got = mutableListOf<String?>()
        // Only the three callbacks are overridden, and each appends to the same list so their
        // order can be compared.
        val s = object : BaseSubscriber<String>(null) {
            override fun onSuccess(dataBean: String?) { got += dataBean }
            override fun onFinish() { got += "finish" }
            override fun onFail(dataBean: String?) { got += "fail" }
        }
        Flowable.just("a").subscribe(s)
        Flowable.error<String>(IOException()).subscribe(s)
        // A successful item runs onSuccess before onFinish, while an error runs onFinish before
        // onFail.
        assertEquals(listOf("a", "finish", "finish", "fail"), got)
    }

    @Test
    fun waitDialogOnlyForSlowReplies() {
        signIn("station04", "Cjz@2024")
        // While this block holds the monitor, no reply can arrive, so the looper's clock alone
        // decides when the dialog appears.
        val records = synchronized(backend) { // the stand-in answers only after this block
            Robolectric.buildActivity(WithdrawRecordActivity::class.java).setup().get().also {
                ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS)
                // At 900 ms the dialog does not exist yet, but at 1000 ms it is showing, so a
                // reply only gets a dialog if it takes longer than somewhere between those two
                // marks.
                assertNull(it.mLoadingProgress)
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                assertTrue(it.mLoadingProgress!!.isShowing)
                assertTrue(ShadowDialog.getLatestDialog() is CircleProgressDialog)
            }
        }
        // Once the block is released, the two seeded records arrive, and the dialog is dismissed
        // and its field cleared.
        waitFor { records.recordList.size == 2 }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertNull(records.mLoadingProgress)
        // A refresh whose reply is not held back is answered quickly, and even a full second of
        // looper time later no dialog has been created.
        records.findViewById<MySwipToLoadLayout>(R.id.Templet_SwipeToLoadLayout).isRefreshing = true
        waitFor { records.recordList.size == 2 }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertNull(records.mLoadingProgress)
    }
}
