/*
 * Shows the splash layout, waits two seconds, then routes by ARouter path to login when no user
 * key is stored, otherwise to the main screen, and closes itself.
 */
package com.quanetix

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.quanetix.cjz.login.session.SessionManager

class SplashActivity : Activity() {
    //两秒后自动跳转到登录页或主界面
    var mHandler: Handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        mHandler.postDelayed({
            // An empty or null key counts as logged out.
            if (TextUtils.isEmpty(SessionManager.getUserKey())) {
                ARouter.getInstance().build("/cjz/LoginActivity").navigation()
            } else {
                ARouter.getInstance().build("/cjz/MainActivity").navigation()
            }
            // Finishing keeps the splash out of the back stack.
            this@SplashActivity.finish()
        }, 2000L)


    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving during the wait (Back) cancels the pending jump.
        mHandler.removeCallbacksAndMessages(null)
    }
}
