/*
 * Shows a web page in the screen registered at route /cjz/WebviewActivity. onCreate sets the
 * layout and has ARouter inject the data Bundle. It then wires the title bar and WebView, and
 * finally initData reads the title and URL out of that Bundle. Injection must run before initData,
 * since initData is the only reader of data. A wait dialog covers each page load, from start to
 * finish.
 */
package com.quanetix.cjz.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quanetix.cjz.R
import com.quanetix.lowbase.base.activity.MBaseActivity
import com.quanetix.lowbase.customView.MTitleBarView

import kotlin.jvm.JvmField

@Route(path = "/cjz/WebviewActivity")
class WebviewActivity : MBaseActivity() {
    /**
     * KEY_Data matches the Autowired name and the extra the injector reads; the title and url keys
     * are looked up inside that Bundle.
     */
    companion object {
        var KEY_Data = "data"
        var KEY_Title = "title"
        var KEY_Url = "url"
    }

    @JvmField
    @Autowired(name = "data")
    var data: Bundle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        ARouter.getInstance().inject(this);
        initView()
        initData()
    }

    override fun initView(){
        super.initView()
        findViewById<MTitleBarView>(R.id.MTitleBarView).setLeftText("")
        findViewById<MTitleBarView>(R.id.MTitleBarView).setLeftOnClickListener(object  : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<WebView>(R.id.webview).setWebViewClient(object : WebViewClient()
        {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)
            {
                super.onPageStarted(view, url, favicon)
                // Paired with the dismiss in onPageFinished, so the dialog stays up only while a
                // page loads.
                showBaseWaitDialog(true,"")
            }

            override fun onPageFinished(view: WebView?, url: String?)
            {
                super.onPageFinished(view, url)
                dismissBaseWaitDialog(true)

            }
        })
    }


    private fun initData() {
        if(data != null){
            // A missing or empty title leaves the title bar as the layout set it, and a missing or
            // empty url loads nothing.
            if(!TextUtils.isEmpty(data!!.getString(KEY_Title))){
                findViewById<MTitleBarView>(R.id.MTitleBarView).setTitle(data!!.getString(KEY_Title))
            }
            if(!TextUtils.isEmpty(data!!.getString(KEY_Url))){
                findViewById<WebView>(R.id.webview).loadUrl(data!!.getString(KEY_Url))
            }
        }
    }
}
