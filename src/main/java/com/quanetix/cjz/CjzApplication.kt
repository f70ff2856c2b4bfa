/*
 * At process start, passes the application to MAppContextReference.init, then to ARouter.init.
 */
package com.quanetix.cjz

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.quanetix.lowbase.application.MAppContextReference

class CjzApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        MAppContextReference.init(this)
        ARouter.init(this)
    }
}
