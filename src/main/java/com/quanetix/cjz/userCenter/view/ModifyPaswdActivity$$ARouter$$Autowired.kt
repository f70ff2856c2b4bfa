/*
 * Sets ModifyPaswdActivity's forceModify from the launching intent's boolean extra of the same
 * name when inject runs.
 */
package com.quanetix.cjz.userCenter.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ModifyPaswdActivity$$ARouter$$Autowired` : ISyringe{

    private var serializationService:SerializationService? = null

    /**
     * When the intent lacks the extra, forceModify keeps its current value.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a ModifyPaswdActivity; any other object throws ClassCastException
        // here.
        val substitute = target as ModifyPaswdActivity
        substitute.forceModify = substitute.getIntent().getBooleanExtra("forceModify", substitute.forceModify)
    }

}
