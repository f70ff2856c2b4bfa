/*
 * A span click handler that opens an in-app web page for an agreement link, using the clicked link
 * text as the page title and looking up its URL on the owning apply activity.
 */
package com.quanetix.cjz.vendor.view

import android.os.Bundle
import android.text.SpannableStringBuilder
import com.alibaba.android.arouter.launcher.ARouter
import com.quanetix.cjz.webview.WebviewActivity
import com.quanetix.lowbase.customView.ClickSpan

internal class AgreementLinkClickListener(private val item: String, private val activity: VendorApplayActivity, private val ssb: SpannableStringBuilder) : ClickSpan.onSpanClickListener {

    override fun onSpanClick() {
        val bundle = Bundle()
        bundle.putString(WebviewActivity.KEY_Title, item)
        // The URL is found by position: `item` must appear in `activity.linkArray`, and its index
        // there selects the entry in `linkUrlArray`, so the two arrays must stay aligned. A
        // missing item gives index -1 and the lookup throws.
        bundle.putString(WebviewActivity.KEY_Url, activity.linkUrlArray[activity.linkArray.indexOf(item)])
        ARouter.getInstance().build("/cjz/WebviewActivity")
                .withBundle(WebviewActivity.KEY_Data, bundle)
                .navigation()
    }
}
