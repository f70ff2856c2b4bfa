/*
 * Asks the server whether this build's version code is still current and acts on the reply. A JSON
 * reply whose data is "1" opens a download prompt, "-1" closes the app two seconds later, and "0"
 * or any other value does nothing. The prompt's button starts a download of the release package
 * through DownloadManagerUtil. Any earlier task id kept in downloadId is first passed to
 * clearCurrentTask. goToUpdate hands the same URL to the system as a view intent instead.
 */
package com.quanetix.cjz.basedata

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.View

import com.quanetix.cjz.R
import com.quanetix.cjz.basedata.bean.UpdateBean
import com.quanetix.cjz.basedata.model.BaseDataModel
import com.quanetix.cjz.main.MainActivity
import com.quanetix.http.callback.BaseBussinessHttpCallBack
import com.quanetix.lowbase.base.activity.ActivityTrack
import com.quanetix.lowbase.util.DialogManager
import com.quanetix.lowbase.util.MGsonUtil
import com.quanetix.lowbase.versionUpdate.DownloadManagerUtil

class VersionUpdateUtil {
    var newApp_testUrl = "https://test.updates.example/file/ciMaster_test.apk"
    var newApp_onlineUrl = "https://admin.updates.example/file/ciMaster_prod.apk"
    /**
     * Id returned by the last download started from this instance; it stays null until the first
     * successful tap and is kept so the next tap can clear that task first.
     */
    var downloadId: Long? = null

    companion object {
        fun getAppName(): String {

            // The file name is fixed and does not depend on which URL getAppUrl returns.
            return "ciMaster_prod" + ".apk"
        }

        fun getAppDesc(ctx: Context): String? {
            return ctx.resources.getString(R.string.myapp_name)
        }
    }

    public fun doCheckUpdate(ctx: Context, versionCode: Int) {
        BaseDataModel(object : BaseBussinessHttpCallBack() {
            override fun onHttpSuccessResponse(
                content: String?,
                httpCode: Int,
                requestUniqueIdentification: Int
            ) {
                super.onHttpSuccessResponse(content, httpCode, requestUniqueIdentification)
                // A null or empty body returns here, so nothing is parsed and no branch below
                // runs.
                if (TextUtils.isEmpty(content)) {
                    return
                }
                val updateBean =
                    MGsonUtil.fromJson(content, UpdateBean::class.java) as UpdateBean
                // A reply with status false skips every branch, whatever its data says.
                if (updateBean != null && updateBean.status) {
                    // Matching is on the exact string, so a value such as "01" or any unlisted
                    // code falls through and does nothing.
                    when (updateBean.data) {
                        "1" -> {
                            showUpdateDialog(ctx)
                        }
                        "0" -> {
                        }
                        "-1" -> {
                            // outdated version: quit the app after a short delay
                            Handler().postDelayed(
                                Runnable {
                                    ActivityTrack.AppExit()
                                },
                                2000
                            )
                        }
                    }
                }
            }
        }).checkUpdate(ctx, versionCode)
    }


    fun showUpdateDialog(ctx: Context) {
        DialogManager.showDialog(
            ctx,
            "发现新版本",
            "功能更新，请下载",
            "立即去下载",
            "",
            View.OnClickListener {
                // The rest of the click runs only when checkPermission() on the context returns
                // true; otherwise the button does nothing more.
                if ((ctx as MainActivity).checkPermission()) {
                    ctx.registeDownloadReceiver()
                    // The earlier task is cleared before the new one starts, and downloadId is
                    // then overwritten with the new id.
                    if (downloadId != null) {
                        DownloadManagerUtil.clearCurrentTask(ctx, downloadId!!)
                    }
                    downloadId = DownloadManagerUtil(ctx).download(
                        getAppUrl(),
                        getAppName(),
                        getAppDesc(ctx)
                    )
                }
            }, false, null, false, null
        )
    }

    /**
     * Both the download and goToUpdate use this, so they always point at the same file.
     */
    private fun getAppUrl(): String {
        return newApp_onlineUrl
    }

    /**
     * Opens the package URL with ACTION_VIEW so another app handles the fetch; no download id is
     * recorded.
     */
    fun goToUpdate(ctx: Context) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        val uri = Uri.parse(getAppUrl())
        intent.data = uri
        ctx.startActivity(intent)

    }
}
