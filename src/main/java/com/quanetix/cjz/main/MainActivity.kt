/*
 * Hosts the three main pages through MainFragmentHelper, shows the business page on start and
 * switches pages when a tab event arrives on the bus. onCreate also starts a version check with
 * the current version code, though both update callbacks here are empty. checkPermission reports
 * at once if the download permissions are held and otherwise requests them. The answer comes back
 * later through onRequestPermissionsResult, and a refusal shows a dialog that leads to the app's
 * settings. A DownloadReceiver for download-complete and notification-click broadcasts is
 * registered on demand and unregistered in onDestroy.
 */
package com.quanetix.cjz.main

import android.app.DownloadManager
import android.content.IntentFilter
import android.os.Bundle
import android.support.v7.app.AlertDialog

import com.alibaba.android.arouter.facade.annotation.Route
import com.quanetix.cjz.R
import com.quanetix.cjz.basedata.VersionUpdateUtil
import com.quanetix.cjz.basedata.view.ICheckUpdateView
import com.quanetix.cjz.event.OnTabClickEvent
import com.quanetix.lowbase.application.MAppContextReference
import com.quanetix.lowbase.base.activity.MBaseActivity
import com.quanetix.lowbase.base.eventbus.EventBusCofig
import com.quanetix.lowbase.base.permission.PermissionList
import com.quanetix.lowbase.base.permission.PermissionUtil
import com.quanetix.lowbase.versionUpdate.DownloadReceiver

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.Subscribe

import pub.devrel.easypermissions.EasyPermissions

@EventBusCofig(enable = true)
@Route(path = "/cjz/MainActivity")
class MainActivity : MBaseActivity(), ICheckUpdateView {
    override fun <T : Any?> checkUpdateSuccessView(t: T?) {
    }

    override fun <T : Any?> checkUpdateFailView(t: T?) {
    }

    var TAG = "MainActivity"

    /**
     * Built when the activity object is constructed, so one helper and its cached pages serve the
     * whole activity.
     */
    var mFragmentHelper: MainFragmentHelper = MainFragmentHelper(supportFragmentManager)
    var mCtx: MainActivity = this
    var receiver: DownloadReceiver? = null
    var intentFilter: IntentFilter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        //初始化加载 显示首页fragment
        mFragmentHelper.gotoPage(OnTabClickEvent.Bussiness)
        // Keeps the tab bar's selection in step with the page shown above.
        ChatPagerTabView.toggleByIndex(OnTabClickEvent.Bussiness)

        VersionUpdateUtil().doCheckUpdate(mCtx, MAppContextReference.getVersionCode(mCtx))
    }

    fun registeDownloadReceiver() {
        // The receiver and filter are created only on the first call; later calls register the
        // same pair again.
        if (receiver == null) {
            receiver = DownloadReceiver()
            intentFilter = IntentFilter().apply {
                addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
            }
        }
        registerReceiver(receiver, intentFilter)
    }

    override fun initPresenter() {
        super.initPresenter()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which reports the granted or denied permissions
        // back to this activity's callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, list: MutableList<String>) {
        // The dialog is built once and reused on later refusals; its button opens the permission
        // settings for the given package name.
        if (mPermissionTipDialog == null) {
            mPermissionTipDialog = AlertDialog.Builder(this).setMessage(PermissionList.getDownLoadPermisioinTip()).setPositiveButton("确定") { _, _ ->
                PermissionUtil.gotPermisstionSetting(this@MainActivity, "com.quanetix.cjz")
            }.create()
        }
        mPermissionTipDialog.show()
    }

    override fun dispatchOnPermissionsGranted() {

    }


    fun checkPermission(): Boolean {
        val perms = PermissionList.getDownLoadPermisioin()
        if (EasyPermissions.hasPermissions(mCtx, *perms)) {
            //已经打开权限
            return true
        } else {
            // Uses request code 0; the method returns false right away, before the user has
            // answered.
            EasyPermissions.requestPermissions(mCtx, PermissionList.getDownLoadPermisioinTip(), 0, *perms)

        }
        return false

    }


    @Subscribe
    fun OnTabClickEvent(event: OnTabClickEvent) {
        // Page index values other than the three listed are ignored.
        when (event.pageIndex) {
            OnTabClickEvent.Bussiness -> mFragmentHelper.gotoPage(OnTabClickEvent.Bussiness)
            OnTabClickEvent.Wallet -> mFragmentHelper.gotoPage(OnTabClickEvent.Wallet)
            OnTabClickEvent.UserCenter -> mFragmentHelper.gotoPage(OnTabClickEvent.UserCenter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only unregisters when registeDownloadReceiver has created a receiver.
        receiver?.apply { unregisterReceiver(receiver) }

    }


}
