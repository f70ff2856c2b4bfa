/*
 * Tab-switch event posted on the default EventBus. pageIndex is one of the three tab constants and
 * defaults to Bussiness.
 */
package com.quanetix.cjz.event

import org.greenrobot.eventbus.EventBus

class OnTabClickEvent {
    var pageIndex = Bussiness


    companion object {

        //TAB切换
        const val Bussiness=1//业务办理
        const val Wallet=2//钱包
        const val UserCenter=3//我的



        fun post(pageIndex:Int) {
            val event= OnTabClickEvent()
            event.pageIndex=pageIndex
            EventBus.getDefault().post(event)
        }
    }
}
