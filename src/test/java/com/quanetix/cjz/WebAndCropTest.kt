/*
 * Covers three screens without signing in. The form's agreement link opens WebviewActivity, with
 * the title and URL taken from the same index of the form's arrays. ModifyVendorAccountActivity's
 * title bar takes the colours it is given, and its back button finishes it. The crop builder's
 * intent drives CropImageWrapActivity, which returns a square JPEG.
 */
package com.quanetix.cjz

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.Spanned
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.quanetix.cjz.customView.CropImageWrapActivity
import com.quanetix.cjz.customView.CropImageWraper
import com.quanetix.cjz.vendor.view.ModifyVendorAccountActivity
import com.quanetix.cjz.vendor.view.VendorApplayActivity
import com.quanetix.cjz.webview.WebviewActivity
import com.quanetix.lowbase.customView.ClickSpan
import com.quanetix.lowbase.customView.MTitleBarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class WebAndCropTest : AppTest() {
    private fun titleOf(a: Activity) = texts(a.findViewById(R.id.MTitleBarView))

    @Test
    fun agreementLinkOpensWebPage() {
        // Only isCompany is passed, which is enough for the agreement text to be built.
        val form = Robolectric.buildActivity(VendorApplayActivity::class.java, Intent().putExtra("isCompany", true)).setup().get()
        val link = form.findViewById<TextView>(R.id.TextV_link).text as Spanned
        // Calls the second ClickSpan directly, so no touch has to land on the link text. Index 1
        // matches linkArray[1] and linkUrlArray[1] below.
        link.getSpans(0, link.length, ClickSpan::class.java)[1].onClick(form.findViewById(R.id.TextV_link))
        val web = next(form, WebviewActivity::class.java).get()
        assertTrue(titleOf(web).contains(form.linkArray[1]))
        assertEquals(form.linkUrlArray[1], shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun modifyAccountScreenClosesOnBack() {
        val a = Robolectric.buildActivity(ModifyVendorAccountActivity::class.java).setup().get()
        assertTrue(titleOf(a).contains("修改资料"))
        val bar = a.findViewById<MTitleBarView>(R.id.MTitleBarView)
        bar.setTextColor(Color.BLUE) // opaque colours are negative ints
        bar.setTitleBarBgColor(Color.BLACK)
        assertEquals(Color.BLUE, bar.findViewById<TextView>(R.id.TextV_title).currentTextColor)
        // setTitleBarBgColor leaves a ColorDrawable on layout_title, whose colour is read back
        // here.
        assertEquals(Color.BLACK, (bar.findViewById<View>(R.id.layout_title).background as ColorDrawable).color)
        a.findViewById<View>(R.id.layout_left).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun cropBuilderReturnsSquareJpeg() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // ImageIO writes a 40x20 PNG on the host JVM without going through Android's bitmap code.
        val src = File(host.cacheDir, "src.png").also { ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", it) }
        CropImageWraper.activity(Uri.fromFile(src)).setAspectRatio(1, 1).start(host)
        // The builder starts the crop screen for a result from host. Its intent is reused to build
        // the crop activity directly.
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(CropImageWrapActivity::class.java, intent).setup().get()
        // Confirms the default crop window untouched.
        crop.findViewById<View>(R.id.TextV_confirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val out = File(shadowOf(crop).resultIntent.data!!.path!!)
        // FF D8 is the JPEG start-of-image marker, so the output is a JPEG whatever its file name.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), out.readBytes().take(2))
        val img = ImageIO.read(out)
        // A 1:1 crop of the 40x20 source comes out 20x20, because the 20-pixel height bounds the
        // square.
        assertEquals(listOf(20, 20), listOf(img.width, img.height))
    }
}
