/*
 * Injects WebviewActivity's data field: inject fetches a SerializationService from ARouter, casts
 * the target, then copies the launching Intent's Parcelable extra "data" into it.
 */
package com.quanetix.cjz.webview

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the class name "<target>$$ARouter$$Autowired".
class `WebviewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as WebviewActivity
        // Leaves data null when the Intent carries no such extra.
        substitute.data = substitute.getIntent().getParcelableExtra("data")
    }
}
