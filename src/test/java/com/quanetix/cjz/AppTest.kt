package com.quanetix.cjz

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quanetix.backend.Backend
import com.quanetix.cjz.arouter.ARouterStatics
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Base of the tests: the app (its Application, ARouter, Retrofit) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val backend: Backend = Backend().also { System.setProperty("cjz.serverHost", it.start()) }

        /** Runs the main looper until [done] holds (HTTP replies arrive on other threads). */
        fun waitFor(done: () -> Boolean) {
            repeat(500) {
                ShadowLooper.idleMainLooper()
                if (done()) return
                Thread.sleep(10)
            }
            throw AssertionError("timed out")
        }

        fun toast(): String? = ShadowToast.getTextOfLatestToast()

        /** Texts of the visible TextViews under [v], in layout order. */
        fun texts(v: View): List<String> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            v is TextView && v.text.isNotEmpty() -> listOf(v.text.toString())
            else -> emptyList()
        }
    }

    @After
    fun resetARouter() = ARouterStatics.reset()

    /** The next activity the app started, created and resumed. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): ActivityController<T> {
        val intent: Intent = shadowOf(from.application).nextStartedActivity
        check(intent.component?.className == cls.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(cls, intent).setup()
    }
}
