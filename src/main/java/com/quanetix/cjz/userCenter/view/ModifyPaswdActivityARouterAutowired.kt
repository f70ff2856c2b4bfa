package com.quanetix.cjz.userCenter.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ModifyPaswdActivity$$ARouter$$Autowired` : ISyringe{

    private var serializationService:SerializationService? = null

    /**
     * When the intent lacks the extra, forceModify keeps its current value.
     */
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as ModifyPaswdActivity
        target.forceModify = target.getIntent().getBooleanExtra("forceModify", target.forceModify)
    }

}
