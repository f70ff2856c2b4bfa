package com.quanetix.cjz

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quanetix.backend.Backend
import com.quanetix.cjz.arouter.ARouterStatics
import com.google.gson.Gson
import com.quanetix.cjz.http.BaseResponse
import com.quanetix.cjz.login.bean.UserSessionBean
import com.quanetix.cjz.login.session.SessionManager
import com.quanetix.http.api.BaseApiService
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Before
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

    /** A new backend stand-in (fresh seeded state) for each test; the app's Retrofit is rebuilt against it. */
    lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend()
        System.setProperty("cjz.serverHost", backend.start())
        BaseApiService.mGlobalRetrofit = null
    }

    @After
    fun stop() {
        backend.stop()
        ARouterStatics.reset()
    }

    /** The stand-in's reply to a JSON PUT of [path] with the session [key], sent straight, not through the app. */
    fun put(path: String, body: String = "", key: String = ""): String = OkHttpClient().newCall(Request.Builder()
            .url(backend.baseUrl() + path).header("hci_aai_signature", key)
            .put(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body()!!.string()

    /** Signs in as the login screen would: the stand-in's login reply stored through SessionManager. */
    fun signIn(account: String, password: String): UserSessionBean {
        val reply = put("login/android", Gson().toJson(mapOf("account" to account, "password" to password)))
        val bean = Gson().fromJson(BaseResponse.from(reply).data, UserSessionBean::class.java)
        SessionManager.refreshUserBean(bean)
        return bean
    }

    /** The next activity the app started, created and resumed. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): ActivityController<T> {
        val intent: Intent = shadowOf(from.application).nextStartedActivity
        check(intent.component?.className == cls.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(cls, intent).setup()
    }
}
