/*
 * Checks where the splash screen goes once its two seconds have passed: to login without a
 * session, and to main when a key is stored.
 */
package com.quanetix.cjz

import com.quanetix.SplashActivity
import com.quanetix.cjz.login.view.LoginActivity
import com.quanetix.cjz.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class SplashTest : AppTest() {
    private fun afterSplash(cls: Class<out android.app.Activity>) {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advancing the main looper's clock by two seconds lets the splash's navigation run; after
        // that, the started intent is checked and the splash must be finishing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        next(splash, cls)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun withoutSessionGoesToLogin() = afterSplash(LoginActivity::class.java)

    @Test
    fun withStoredKeyGoesToMain() {
        signIn("station04", "Cjz@2024")
        afterSplash(MainActivity::class.java)
    }
}
