/*
 * Rewrites each outgoing request so that it carries the cookies and signature stored in shared
 * preferences and a custom agent header in place of User-Agent. The preferences are read on every
 * call, so values saved between requests apply to the next one.
 */
package com.quanetix.http.interceptor;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.quanetix.lowbase.application.MAppContextReference;
import com.quanetix.lowbase.util.MLog;
import com.quanetix.lowbase.util.MSPUtils;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {


    public static String TAG = "***### "+" HeaderInterceptor";

    /**
     * The API 17 requirement comes from WebSettings.getDefaultUserAgent, which is used below to
     * build the agent header.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public Response intercept(Chain chain) throws IOException {
        MLog.d(TAG,toString());
        // The stored value must be a HashSet of strings or the cast fails. Each entry becomes its
        // own Cookie header.
        HashSet<String> preferences = (HashSet<String>) MSPUtils.get(MAppContextReference.Companion.getApplication(), "user_cookie", new HashSet<>());
        // An empty stored key leaves the signature header off.
        String hci_aai_signature = MSPUtils.getString(MAppContextReference.Companion.getApplication(), "user_key", "");

        // The builder starts from a copy of the original request, so addHeader appends to any
        // headers the caller already set rather than replacing them.
        Request.Builder builder = chain.request().newBuilder();
        if (null != preferences && preferences.size() > 0) {
            for (String cookie : preferences) {
                builder.addHeader("Cookie", cookie);
                MLog.d(TAG,"Adding Header: Cookie");
            }
        }

        if (!TextUtils.isEmpty(hci_aai_signature)) {
            builder.addHeader("hci_aai_signature", hci_aai_signature);
        }

        // 去掉User-Agent，改用hci_agent
        builder
                .removeHeader("User-Agent").addHeader("hci_agent", WebSettings.getDefaultUserAgent(MAppContextReference.Companion.getApplication()) + "--Android");

        // By this point User-Agent has been removed, and hci_agent holds the WebView default agent
        // string with "--Android" appended.
        Request compressedRequest = builder.build();
        return chain.proceed(compressedRequest);
    }
}
