/*
 * Copies the `status` extra from the launch intent into the status activity's field when ARouter
 * injects it.
 */
package com.quanetix.cjz.vendor.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name.
class `VendorApplyStatusActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as VendorApplyStatusActivity
        // A missing "status" extra leaves the field's existing value in place, so status stays 0
        // by default.
        substitute.status = substitute.intent.getIntExtra("status", substitute.status)
    }
}
