package com.quanetix.cjz

import com.quanetix.cjz.login.session.SessionManager
import com.quanetix.cjz.login.view.LoginActivity
import com.quanetix.http.client.OkHttpClientUtil
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric

class SessionTest : AppTest() {
    /** The login's Set-Cookie and key ride on the app client's next requests until the session is invalidated. */
    @Test
    fun loginCookieAndKeyGoWithLaterRequestsUntilInvalidated() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.mPresenter.login("station04", "Cjz@2024")
        waitFor { login.isFinishing }
        val key = SessionManager.getUserKey()!!
        assertEquals("station04", SessionManager.getUserAccount())
        var sent: Request? = null
        // A network interceptor runs after OkHttp has added the cookie header, so sent holds the
        // request as it went out.
        val client = OkHttpClientUtil.getClient()!!.newBuilder()
                .addNetworkInterceptor { sent = it.request(); it.proceed(sent!!) }.build()
        fun load() = client.newCall(Request.Builder().url(backend.baseUrl() + "merchant/load")
                .put(RequestBody.create(null, "")).build()).execute().code()
        assertEquals(200, load())
        assertEquals(key, sent!!.header("hci_aai_signature"))
        assertEquals("SESSION=$key", sent!!.header("Cookie"))
        SessionManager.invalidUserBean()
        assertNull(SessionManager.getUserKey())
        assertEquals(401, load())
        assertNull(sent!!.header("hci_aai_signature"))
        assertNull(sent!!.header("Cookie"))
        // Invalidating the session clears the key but keeps the account.
        assertEquals("station04", SessionManager.getUserAccount())
    }
}
