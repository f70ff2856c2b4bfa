package com.quanetix.cjz

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.quanetix.citypicker.style.citypickerview.widget.wheel.WheelView
import com.quanetix.cjz.customView.InspectionTypeDialog
import com.quanetix.cjz.vendor.bean.AllInspectionTypesBean
import com.quanetix.cjz.vendor.view.VendorBussinessDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowToast
import java.io.File

class StationDetailTest : FormTest() {
    private lateinit var a: VendorBussinessDetailActivity
    private lateinit var key: String

    /**
     * The container of type rows; pending looks up a view inside the single pending row.
     */
    private fun rows() = a.findViewById<ViewGroup>(R.id.LinearL_inspection_type_container)
    private fun pending(id: Int) = a.findViewById<View>(R.id.Include_imspection_type_default).findViewById<View>(id)
    private fun pendingText() = (pending(R.id.TextV_inspection_type) as TextView).text.toString()

    /** station04's station once its detail and the type lists have loaded. */
    private fun open() {
        key = signIn("station04", "Cjz@2024").key
        a = Robolectric.buildActivity(VendorBussinessDetailActivity::class.java).setup().get()
        // Two rows means the seeded types have loaded.
        waitFor { rows().childCount == 2 }
    }

    /** Moves the inspection-type dialog's wheels (car, oil, drive) by [rows], confirms and enters [price]. */
    private fun choose(price: String, vararg rows: Int) {
        pending(R.id.TextV_inspection_type).performClick()
        val d = dialog()
        // The wheel order is car, oil, drive, and rows[i] moves wheel i, so every call needs three
        // offsets; offsets 0, 0, 0 pick the first entries, the same combination as the first
        // seeded type.
        listOf(R.id.WheelV_0, R.id.WheelV_1, R.id.WheelV_2).forEachIndexed { i, id -> drag(d.findViewById(id), rows[i]) }
        tap(d, "确定")
        (pending(R.id.EditT_inspection_price) as TextView).text = price
    }

    private fun save(): JsonObject {
        a.findViewById<View>(R.id.TextV_action).performClick()
        waitFor { a.isFinishing }
        assertEquals("保存成功", toast())
        return api("station/detail", key)!!
    }

    /**
     * Flattens each type to "id car oil drive price", for example "202 LARGE DIESEL FOUR 480".
     */
    private fun types(s: JsonObject) = s.getAsJsonArray("inspectionTypes").map { t ->
        listOf("id", "carType", "oilType", "driveType", "price").joinToString(" ") { t.asJsonObject[it].asString } }

    @Test
    fun loadAddDeleteAndSave() {
        open()
        // Each row contributes three texts: its label, its price and the unit.
        assertEquals(listOf("小型汽车,汽油,两驱", "260", "元", "大型货车,柴油,四驱", "480", "元"), texts(rows()))
        choose("300", 1, 2, 0)
        assertEquals("中型客车,纯电动,两驱", pendingText())
        // Adding moves the pending row into the container, which now has 3 rows, and clears the
        // pending label.
        pending(R.id.ImageV_action).performClick()
        assertEquals(3, rows().childCount)
        assertEquals("", pendingText())
        rows().getChildAt(0).findViewById<View>(R.id.ImageV_action).performClick()
        waitFor { rows().childCount == 2 }
        assertEquals(listOf("202 LARGE DIESEL FOUR 480"), types(api("station/detail", key)!!))

        val city = a.findViewById<View>(R.id.ItemView_city)
        city.performClick()
        tap(dialog(), "取消")
        assertEquals("已取消", toast())
        pickRegion(city, 1, 0, 1)
        // Region offsets 1, 0, 1 give this text, and the codes saved for them are checked after
        // save.
        assertEquals("上海市上海市徐汇区", city.findViewById<TextView>(R.id.TextV_value).text.toString())
        a.findViewById<View>(R.id.CheckB_service_time_6).performClick()
        a.findViewById<View>(R.id.RadioB_type_ENVIRONMENT).performClick()
        val s = save()
        assertEquals("310000 上海市 310100 上海市 310104 徐汇区 1111101 ENVIRONMENT", listOf("provinceCode", "province", "cityCode",
                "city", "districtCode", "district", "serviceTime", "type").joinToString(" ") { s[it].asString })
        assertEquals(listOf("202 LARGE DIESEL FOUR 480", "1000 MEDIUM ELECTRIC TWO 300"), types(s))
    }

    @Test
    fun typeRowRulesAndRefusedDelete() {
        open()
        pending(R.id.ImageV_action).performClick()
        assertEquals("请先选择检车类型", toast())
        // Offsets 0, 0, 0 repeat the first seeded type, which is refused, and the pending label
        // stays empty.
        choose("", 0, 0, 0)
        assertEquals("请车辆类型已添加", toast())
        assertEquals("", pendingText())
        choose("", 0, 1, 1)
        assertEquals("小型汽车,柴油,四驱", pendingText())
        pending(R.id.ImageV_action).performClick()
        // A new combination without a price is refused; after 120 is entered it is added as row 2.
        assertEquals("请输入金额", toast())
        (pending(R.id.EditT_inspection_price) as TextView).text = "120"
        pending(R.id.ImageV_action).performClick()
        // Row 2 was never saved, so it is removed at once without a request.
        rows().getChildAt(2).findViewById<View>(R.id.ImageV_action).performClick()
        assertEquals(2, rows().childCount)

        api("station/deleteType/201", key)
        rows().getChildAt(0).findViewById<View>(R.id.ImageV_action).performClick()
        waitFor { toast() == "检测类型不存在" }
        assertEquals(2, rows().childCount)
        assertFalse(a.isDeleting)

        val all = a.allInspectionTypes!!
        val d = InspectionTypeDialog(a).apply { setInspectionData(all, a) }
        // The same dialog is fed again with a car list of one entry, the second car type, while
        // the oil and drive lists stay in full.
        d.setInspectionData(AllInspectionTypesBean().apply { carType = arrayListOf(all.carType!![1]); oilType = all.oilType; driveType = all.driveType }, a)
        drag(d.findViewById<WheelView>(R.id.WheelV_0), 3) // past the end of the shorter list
        tap(d, "确定")
        // Even though wheel 0 was moved past its end, confirming yields the only car type with the
        // first oil and drive entries.
        assertEquals("中型客车,汽油,两驱", pendingText())
    }

    @Test
    fun photoRetriedAfterRefusalPendingRowAndServiceOffAreSaved() {
        open()
        val action = a.findViewById<View>(R.id.ImageV_photo_action)
        action.performClick()
        a.findViewById<View>(R.id.TextV_action).performClick()
        // A save without a station photo is refused before any request.
        assertEquals("请上传一张车检站照片", toast())
        ShadowBitmapFactory.setAllowInvalidImageData(false) // a file that is no image decodes to null, as on a phone
        action.performClick()
        assertEquals(200, answer(a, Intent().setData(Uri.fromFile(File(a.cacheDir, "note.jpg").apply { writeText("not an image") }))))
        waitFor { !uploading(a) && a.mLoadingProgress == null } // nothing to send: the wait ends and a new pick is allowed
        // With the session ended, the upload is refused, and the uploading state must still end.
        api("logout", key)
        action.performClick()
        assertEquals(200, answer(a, photo(a)))
        waitFor { toast() == "登录已失效，请重新登录" && !uploading(a) }
        // The key is replaced so that the api calls that follow use the new session.
        key = signIn("station04", "Cjz@2024").key
        action.performClick()
        assertEquals(200, answer(a, photo(a)))
        waitFor { !uploading(a) }
        choose("150", 2, 2, 1)
        a.findViewById<View>(R.id.RadioB_station_sevice_no).performClick()
        // Turning station service off hides the service charge, and the save later stores
        // serviceOpen false with an empty servicePrice.
        assertEquals(View.GONE, a.findViewById<View>(R.id.ItemView_service_charge).visibility)
        api("logout", key)
        ShadowToast.reset()
        a.findViewById<View>(R.id.TextV_action).performClick() // refused: the pending row must not be added twice
        waitFor { toast() == "登录已失效，请重新登录" }
        key = signIn("station04", "Cjz@2024").key
        val s = save()
        val p = s.getAsJsonArray("pictures").single().asJsonObject
        // The uploaded photo replaces the seeded one: there is a single picture with id 301 of
        // type SHOP, and its url contains no "seed".
        assertEquals("301 SHOP", p["id"].asString + " " + p["type"].asString)
        assertTrue(p["url"].asString.endsWith(".jpg") && !p["url"].asString.contains("seed"))
        // Both seeded types are kept, and the pending row chosen with offsets 2, 2, 1 and price
        // 150 is stored only once, despite the refused save before.
        assertEquals(listOf("201 SMALL GASOLINE TWO 260", "202 LARGE DIESEL FOUR 480", "1000 LARGE ELECTRIC FOUR 150"), types(s))
        assertEquals("false true ", listOf("serviceOpen", "vipOpen", "servicePrice").joinToString(" ") { s[it].asString })
    }
}
