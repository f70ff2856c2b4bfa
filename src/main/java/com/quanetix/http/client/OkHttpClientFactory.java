/*
 * Builds one OkHttp client for the whole process, with a 1 MiB disk cache, fixed timeouts in
 * seconds, and interceptors created by reflection from the given classes. getSingleInstance keeps
 * the shared client in a volatile static field and builds it once through getInstance under a
 * lock. Later calls return that same client and ignore their arguments.
 */
package com.quanetix.http.client;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkHttpClientFactory {


    public static final String TAG = "***### OkHttpClientFactory";

    public static final int connectTimeout = 15;
    public static final int readTimeout = 20;
    public static final int writeTimeout = 20;


    /**
     * Written once by getSingleInstance; volatile so that a thread which sees it non-null also
     * sees a fully built client.
     */
    public volatile static OkHttpClient mOkHttpClient;

    /**
     * Double-checked locking: the outer null check skips the lock on the fast path, and the inner
     * one stops two threads that both saw null from building two clients. The cache directory and
     * interceptor classes only take effect on the first successful call.
     */
    public static OkHttpClient getSingleInstance(File cashePath, Class<? extends Interceptor>... interceptorClassList) {
        if (mOkHttpClient == null) {
            synchronized (OkHttpClient.class) {
                if (mOkHttpClient == null) {
                    mOkHttpClient = getInstance(cashePath, interceptorClassList);
                }
            }
        }
        return mOkHttpClient;
    }


    private static OkHttpClient getInstance(File cashePath, Class<? extends Interceptor>... interceptorClassList) {
        // The cache is capped at 1024 * 1024 bytes, that is 1 MiB, in the given directory. The
        // timeouts are in seconds, giving 15 s to connect and 20 s each to read and write.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(new Cache(cashePath, 1024 * 1024))
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS);

        if (interceptorClassList != null) {
            for (Class<? extends Interceptor> clazz : interceptorClassList) {
                try {
                    // Each class needs an accessible no-argument constructor. A class that fails
                    // to instantiate has its stack trace printed and is skipped, and the client is
                    // still built without it. Interceptors are added in argument order, which is
                    // the order they run in.
                    Interceptor interceptor = clazz.newInstance();
                    builder.addInterceptor(interceptor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        return builder.build();
    }

}
