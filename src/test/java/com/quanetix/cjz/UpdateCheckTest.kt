package com.quanetix.cjz

import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import com.quanetix.cjz.main.MainActivity
import com.quanetix.lowbase.base.permission.PermissionList
import com.quanetix.lowbase.customView.CjdsDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The MIME type of an Android package, which both the download request and the install intent must
 * carry.
 */
private const val APK = "application/vnd.android.package-archive"

class UpdateCheckTest : AppTest() {
    @Test
    fun newVersionIsDownloadedAndInstalled() {
        signIn("station04", "Cjz@2024")
        // Setting the latest version to 2 before MainActivity is created is what brings up the
        // update dialog in this test.
        backend.setLatestVersionCode(2)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { ShadowDialog.getLatestDialog() is CjdsDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(listOf("发现新版本", "功能更新，请下载", "立即去下载"), texts(dialog.window!!.decorView))
        val go = dialog.findViewById<View>(R.id.mIKnow)
        val perms = PermissionList.getDownLoadPermisioin()
        val dm = main.getSystemService(DownloadManager::class.java)
        go.performClick() // no permission yet: only asks for it
        assertEquals(perms.toList(), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        // While the permissions are missing, nothing is enqueued.
        assertEquals(0, shadowOf(dm).requestCount)
        // nextStartedActivity removes the intent from the queue, so this read clears the
        // permission screen and the later read returns the settings screen.
        shadowOf(main.application).nextStartedActivity // the system's permission screen
        // The denial is passed in by hand, with request code 0 and every permission denied.
        main.onRequestPermissionsResult(0, perms, IntArray(perms.size) { PackageManager.PERMISSION_DENIED })
        main.mPermissionTipDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick() // denied: tip → app settings
        ShadowLooper.idleMainLooper()
        val settings = shadowOf(main.application).nextStartedActivity
        // The settings intent opens the details screen for this app's own package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:com.quanetix.cjz", settings.action to settings.dataString)
        // With the permissions granted, the second click goes straight to the download.
        shadowOf(main.application).grantPermissions(*perms)
        go.performClick()
        assertEquals(1, shadowOf(dm).requestCount)
        // The id is read from the first row of the query, the one request that was enqueued.
        val id = dm.query(DownloadManager.Query()).run { moveToFirst(); getLong(getColumnIndex(DownloadManager.COLUMN_ID)) }
        val request = shadowOf(shadowOf(dm).getRequest(id))
        assertEquals(listOf("https://admin.updates.example/file/ciMaster_prod.apk", "ciMaster_prod.apk", APK),
                listOf(request.uri.toString(), request.title, request.mimeType))
        // The request is marked as successful and the completion broadcast is sent with its id;
        // the app answers by starting a view intent for the package.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        main.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        ShadowLooper.idleMainLooper()
        val install = shadowOf(main.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to APK, install.action to install.type)
    }
}
