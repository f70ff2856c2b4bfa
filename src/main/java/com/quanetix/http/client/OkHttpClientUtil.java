/*
 * Supplies the shared HTTP client, rooted in the application's cache directory and carrying the
 * header and received-cookie interceptors; bootInit lets startup create it early.
 */
package com.quanetix.http.client;

import com.quanetix.http.interceptor.HeaderInterceptor;
import com.quanetix.http.interceptor.ReceivedCookiesInterceptor;
import com.quanetix.lowbase.application.MAppContextReference;

import okhttp3.OkHttpClient;

public class OkHttpClientUtil {

    public static void bootInit() {
        getClient();
    }

    /**
     * Returns null while no application is available; otherwise the first successful call fixes
     * the client for the rest of the process.
     */
    public static OkHttpClient getClient(){
        if (MAppContextReference.Companion == null || MAppContextReference.Companion.getApplication() == null) {
            return null;
        }
        return OkHttpClientFactory.getSingleInstance(
                MAppContextReference.Companion.getApplication().getCacheDir(),
                HeaderInterceptor.class, ReceivedCookiesInterceptor.class);
    }

}
