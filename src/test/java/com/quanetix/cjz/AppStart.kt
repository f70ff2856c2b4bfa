package com.quanetix.cjz

import android.graphics.Bitmap
import android.graphics.Canvas
import com.quanetix.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The README's start example (not a test: run by name, -Dtest=AppStart): launches SplashActivity against the
 * backend stand-in, lets its 2 s pass, opens the screen it navigates to, prints that screen's visible texts and
 * saves its screenshot as target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {
    @Test
    fun start() {
        println("backend stand-in: " + backend.baseUrl())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val intent = shadowOf(splash.application).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val root = screen.window.decorView
        println("screen: " + screen.javaClass.simpleName)
        println("texts: " + texts(root))
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshot.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + file.absolutePath)
    }
}
