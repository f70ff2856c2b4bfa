/*
 * Fills the apply activity's routed fields from its launch intent: the function mode, the apply
 * status and the company flag.
 */
package com.quanetix.cjz.vendor.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name.
class `VendorApplayActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if ARouter passes any object other than a `VendorApplayActivity`.
        val substitute = target as VendorApplayActivity
        // Each read passes the field's current value as the fallback, so a missing extra keeps the
        // activity's own default instead of zeroing it.
        substitute.activityFunType = substitute.intent.getIntExtra("AtvityFuntionKey", substitute.activityFunType)
        substitute.applayStatus = substitute.intent.getIntExtra("applayStatus", substitute.applayStatus)
        substitute.isCompany = substitute.intent.getBooleanExtra("isCompany", substitute.isCompany)
    }
}
