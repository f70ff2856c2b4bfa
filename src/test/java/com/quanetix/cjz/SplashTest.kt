package com.quanetix.cjz

import com.quanetix.SplashActivity
import com.quanetix.cjz.login.view.LoginActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

class SplashTest : AppTest() {
    @Test
    fun noSessionGoesToLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        val login = next(splash, LoginActivity::class.java).get()
        assertTrue(splash.isFinishing)
        println(texts(login.window.decorView))
    }
}
