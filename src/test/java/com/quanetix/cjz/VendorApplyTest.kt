/*
 * FormTest gives Robolectric helpers for dialogs, region wheels, activity results and picked
 * photos. VendorApplyTest uses them to fill the vendor application form, which is opened from the
 * type chooser. Each submit is expected to toast the first check that fails, in the order the
 * tests walk them; the test then fills that field and submits again. Photos are small JPEGs
 * written to the cache dir and returned through callOnActivityResult. After the phone dialog is
 * confirmed, api reads the stored merchant back over HTTP, and the test checks the region, bank
 * card and photo fields it saved.
 */
package com.quanetix.cjz

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.quanetix.citypicker.style.citypickerview.widget.wheel.WheelView
import com.quanetix.cjz.bank.bean.ItemBankQueryBean
import com.quanetix.cjz.bank.view.SearchBankActivity
import com.quanetix.cjz.main.MainActivity
import com.quanetix.cjz.vendor.view.ChooseVendorTypeActivity
import com.quanetix.cjz.vendor.view.VendorApplayActivity
import com.quanetix.lowbase.customView.ItemSingleLineView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Helpers for the vendor form, bank search and station detail tests: dialogs, wheels, picked photos. */
abstract class FormTest : AppTest() {
    /** Views under [v], itself first. */
    fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /**
     * Returns the newest dialog shown anywhere, so it must be read right after the action that
     * opens the dialog you want.
     */
    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    fun tap(d: Dialog, text: String) {
        // Matches the exact button text. If no TextView has it, first throws and fails the test;
        // idleMainLooper then runs the posted work, so dismissal and callbacks finish before the
        // next step.
        all(d.window!!.decorView).first { it is TextView && it.text == text }.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Drags [w] up by [rows] item rows (down when negative). */
    fun drag(w: View, rows: Int) {
        // Treats one row as 40 dp and makes upward moves negative. For example, density 2 and rows
        // 1 give y = -80 px, while rows -1 gives +80 px, a downward drag.
        val y = -40 * w.resources.displayMetrics.density * rows
        // Actions 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP. The finger goes down at y
        // 0, moves to y and lifts there.
        for ((a, dy) in listOf(0 to 0f, 2 to y, 1 to y)) w.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, a, 0f, dy, 0))
    }

    /** Opens the region picker with [row], moves the wheels by [rows] and confirms. */
    fun pickRegion(row: View, vararg rows: Int) {
        row.performClick()
        // Wheels are matched to rows by their order in the view tree. Passing fewer values than
        // there are wheels throws ArrayIndexOutOfBoundsException.
        all(dialog().window!!.decorView).filterIsInstance<WheelView>().forEachIndexed { i, w -> drag(w, rows[i]) }
        tap(dialog(), "确定")
    }

    /** Answers the last startActivityForResult of [act] with RESULT_OK and [data]; returns its request code. */
    fun answer(act: Activity, data: Intent?): Int {
        // Pops the pending start-for-result. It throws a NullPointerException if the activity
        // started nothing for a result.
        val code = shadowOf(act).nextStartedActivityForResult.requestCode
        // Sends the result straight to the activity's onActivityResult, without running the
        // activity that was started.
        shadowOf(act).callOnActivityResult(code, Activity.RESULT_OK, data)
        return code
    }

    /** A small JPEG in [act]'s cache dir, as the picker would return it. */
    fun photo(act: Activity): Intent {
        val f = File(act.cacheDir, "p.jpg")
        // Writes an 8x8 bitmap as JPEG at quality 90, and use closes the stream. The file name is
        // fixed, so each call overwrites the previous photo.
        f.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Intent().setData(Uri.fromFile(f))
    }

    /**
     * Reads the form's private isUploading flag by reflection. It throws NoSuchFieldException if
     * the form has no such field.
     */
    fun uploading(act: Activity) = act.javaClass.getDeclaredField("isUploading").run { isAccessible = true; getBoolean(act) }

    /** The data of the stand-in's reply to an empty PUT of [path] with the session [key]. */
    fun api(path: String, key: String): JsonObject? = Gson().fromJson(put(path, key = key), JsonObject::class.java).getAsJsonObject("data")
}

class VendorApplyTest : FormTest() {
    private lateinit var key: String
    private lateinit var act: VendorApplayActivity
    /**
     * Each id is an ItemSingleLineView on the form, mapped to the text it gets. The two phone
     * entries hold valid 11-digit numbers, which the private-apply test later breaks on purpose.
     */
    private val fields = mapOf(R.id.ItemView_vendor_simple_name to "南山车检", R.id.ItemView_contact_name to "周丽",
            R.id.ItemView_contact_phone to "13800138005", R.id.ItemView_server_line to "0755-26001005",
            R.id.ItemView_vendor_name to "深圳南山机动车检测站", R.id.ItemView_companyID to "92440300MA5C000005",
            R.id.ItemView_business_license_address to "深圳市南山区科技园5号", R.id.ItemView_corporation_name to "周丽",
            R.id.ItemView_corporation_phone to "13800138005", R.id.ItemView_corporationID to "440305198505050025",
            R.id.ItemView_bankcard_number to "6230580000012345")

    /** The form in apply mode, opened from the vendor type screen's [card]. */
    private fun open(card: Int) {
        // station01 is the not-opened account, so the apply flow is allowed. Its session key is
        // kept to read back the merchant at the end.
        key = signIn("station01", "123456").key
        val choose = Robolectric.buildActivity(ChooseVendorTypeActivity::class.java).setup().get()
        choose.findViewById<View>(card).performClick()
        // The form is built from the intent the card click started, so it gets the extras the
        // chooser sets: isCompany and the apply mode.
        act = next(choose, VendorApplayActivity::class.java).get()
    }

    /**
     * Types into the inner edit view of the item row.
     */
    private fun type(id: Int, s: String) = act.findViewById<ItemSingleLineView>(id).editView.setText(s)

    private fun submit(): String? {
        act.findViewById<View>(R.id.TextV_action).performClick()
        // Returns the latest toast, so callers can compare it with the validation message they
        // expect.
        return toast()
    }

    private fun upload(id: Int) {
        act.findViewById<View>(id).performClick()
        // 200 is the request code the form uses for photo picks. The private-apply test relies on
        // the same number when it checks that no second pick starts.
        assertEquals(200, answer(act, photo(act)))
    }

    /** Confirms the phone dialog; returns the stand-in's merchant once the app is done. */
    private fun apply(): JsonObject {
        // Confirms the dialog, then waits until the form finishes. It checks the success toast and
        // that MainActivity was started.
        tap(dialog(), "可用")
        waitFor { act.isFinishing }
        assertEquals("申请已提交，请等待审核", toast())
        assertEquals(MainActivity::class.java.name, shadowOf(act.application).nextStartedActivity.component!!.className)
        // !! fails the test if the server has no merchant for this session.
        return api("merchant/findById", key)!!
    }

    /**
     * Joins the named members as strings, using "-" for an absent member, so one assertEquals
     * checks several fields and also checks absence.
     */
    private fun JsonObject.values(vararg names: String) = names.joinToString(" ") { this[it]?.asString ?: "-" }

    @Test
    fun missingFieldThenFullSubmit() {
        open(R.id.RealtiveL_vendor_type_company)
        // With every field empty, the first check to fail is the short name.
        assertEquals("请输入商户简称", submit())
        fields.forEach { (id, s) -> type(id, s) }
        // Once all text fields are filled, the region pick is the next check.
        assertEquals("请选择省市区", submit())

        val city = act.findViewById<View>(R.id.ItemView_city)
        city.performClick()
        tap(dialog(), "取消")
        assertEquals("已取消", toast())
        // Drags the first wheel down one row, the second up one and the third up two. The asserted
        // text is whatever those positions land on.
        pickRegion(city, -1, 1, 2)
        assertEquals("广东省深圳市南山区", city.findViewById<TextView>(R.id.TextV_value).text.toString())
        assertEquals("请选择开户银行", submit())

        act.findViewById<View>(R.id.ItemView_bank_name).performClick()
        val bank = next(act, SearchBankActivity::class.java).get()
        bank.findViewById<TextView>(R.id.EditT_search_key).text = "平安"
        bank.findViewById<View>(R.id.TextV_search).performClick()
        // Waits for exactly one search result before clicking it, so the click hits that bank.
        waitFor { bank.findViewById<ViewGroup>(R.id.swipe_target).childCount == 1 }
        bank.findViewById<ViewGroup>(R.id.swipe_target).getChildAt(0).performClick()
        // Feeds the search screen's result intent back to the form. The request code must be
        // RequestCode_SearchBank.
        assertEquals(VendorApplayActivity.RequestCode_SearchBank, answer(act, shadowOf(bank).resultIntent))
        assertEquals("请先上传车检站门头照片", submit())

        // Uploads all six photos in turn. After each one, the test waits until that ImageView has
        // a drawable before the next pick.
        for (id in listOf(R.id.ImaegeV_upload_vendor_out, R.id.ImaegeV_upload_vendor_in, R.id.ImaegeV_upload_IDCard0,
                R.id.ImaegeV_upload_IDCard1, R.id.ImageV_upload_business_license, R.id.ImageV_upload_opening_account)) {
            upload(id)
            waitFor { act.findViewById<ImageView>(id).drawable != null }
        }
        // With every check passing, submit opens the phone confirmation dialog that apply()
        // confirms.
        submit()
        val d = apply()
        assertEquals("APPLYING", d["status"].asString)
        val detail = d.getAsJsonObject("accountDetail")
        // Region codes and names are saved as picked, and the company card gives merchantType
        // BUSINESS.
        assertEquals("440000 广东省 440300 深圳市 440305 南山区 BUSINESS",
                detail.values("province", "provinceName", "city", "cityName", "district", "districtName", "merchantType"))
        // A company application stores no cardholder address, shown as "-".
        assertEquals("307584007998 平安银行 深圳南山机动车检测站 -",
                d.getAsJsonObject("accountBankCard").values("contactLine", "branchName", "bankCertName", "cardHolderAddress"))
        // Each of the six photo fields must be a URL under the backend's files path, built by
        // cutting baseUrl at "/app/". The set size of 6 also proves that no two photos share a
        // URL.
        assertEquals(6, listOf("shopPhoto", "interiorPhoto", "certPhotoA", "certPhotoB", "licensePhoto", "industryLicensePhoto")
                .map { detail[it].asString }.filter { it.startsWith(backend.baseUrl().substringBefore("/app/") + "/files/") }.toSet().size)
    }

    @Test
    fun privateApplyNeedsCardholderAddressNotTheLicence() {
        // The private card relabels the corporation fields and hides the opening-account upload,
        // so only five photos are needed here.
        open(R.id.RealtiveL_vendor_type_people)
        assertEquals("经营者姓名", texts(act.findViewById(R.id.ItemView_corporation_name))[0])
        assertEquals(View.INVISIBLE, act.findViewById<View>(R.id.ImageV_upload_opening_account).visibility)
        fields.forEach { (id, s) -> type(id, s) }
        // A 10-digit phone fails the same format rule that UtilRulesTest checks with
        // checkIsPhontNum.
        type(R.id.ItemView_contact_phone, "1380013800")
        assertEquals("联系人手机号格式不正确", submit())
        type(R.id.ItemView_contact_phone, "13800138005")
        type(R.id.ItemView_corporation_phone, "23800138005")
        // Zero for every wheel confirms the picker without moving it, so the region is the first
        // entry of each wheel.
        pickRegion(act.findViewById(R.id.ItemView_city), 0, 0, 0)
        assertEquals("经营者手机号格式不正确", submit())
        type(R.id.ItemView_corporation_phone, "13800138005")
        act.findViewById<View>(R.id.ItemView_bank_name).performClick()
        // Hands the form a bank result built by hand instead of going through the search screen.
        answer(act, Intent().putExtra("data", ItemBankQueryBean().apply { bankName = "招商银行"; instOutCode = "308584000013" }))
        assertEquals("请输入持卡人地址", submit())
        type(R.id.ItemView_cardholder_address, "深圳市南山区科技园5号")

        upload(R.id.ImaegeV_upload_vendor_out)
        act.findViewById<View>(R.id.ImaegeV_upload_vendor_in).performClick()
        // A second photo tap while the first upload is running must not start a pick with code
        // 200. peek leaves the queue as it is, and ?. covers the case where nothing started at
        // all.
        assertNotEquals(200, shadowOf(act).peekNextStartedActivityForResult()?.requestCode)
        // Waits for the upload flag to clear before the next pick, so each upload runs on its own.
        waitFor { !uploading(act) }
        for (id in listOf(R.id.ImaegeV_upload_vendor_in, R.id.ImaegeV_upload_IDCard0, R.id.ImaegeV_upload_IDCard1,
                R.id.ImageV_upload_business_license)) {
            upload(id)
            waitFor { !uploading(act) }
        }
        submit()
        // This dialog button closes the dialog without submitting, and the form stays open for
        // another submit.
        tap(dialog(), "修改")
        assertFalse(dialog().isShowing || act.isFinishing)
        submit()
        val d = apply()
        // The first wheel entries give these region codes. A private application stores
        // merchantType IIACH and no industry licence photo, because that upload is hidden.
        assertEquals("110000 北京市 110101 东城区 IIACH -", d.getAsJsonObject("accountDetail")
                .values("province", "provinceName", "district", "districtName", "merchantType", "industryLicensePhoto"))
        assertEquals("308584000013 周丽 深圳市南山区科技园5号",
                d.getAsJsonObject("accountBankCard").values("contactLine", "bankCertName", "cardHolderAddress"))
    }

    @Test
    fun photoPickedFromTheFileManagerUploads() {
        open(R.id.RealtiveL_vendor_type_company)
        // Registers a provider with the external-storage documents authority and the
        // DocumentsContract.PROVIDER_INTERFACE filter, so the document Uri answered below points
        // at a provider the package manager knows.
        val storage = "com.android.externalstorage.documents"
        val provider = ComponentName("com.android.externalstorage", "ExternalStorageProvider")
        shadowOf(act.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            authority = storage; packageName = provider.packageName; name = provider.className })
        shadowOf(act.packageManager).addIntentFilterForProvider(provider, IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
        // The document id "primary:DCIM/shop.jpg" names this copied file, relative to the primary
        // external storage directory.
        File(photo(act).data!!.path!!).copyTo(File(Environment.getExternalStorageDirectory(), "DCIM/shop.jpg"))
        act.findViewById<View>(R.id.ImaegeV_upload_vendor_out).performClick()
        answer(act, Intent().setData(DocumentsContract.buildDocumentUri(storage, "primary:DCIM/shop.jpg")))
        // The preview appearing shows that the form resolved the document Uri and used the picked
        // photo.
        waitFor { act.findViewById<ImageView>(R.id.ImaegeV_upload_vendor_out).drawable != null }
    }
}
