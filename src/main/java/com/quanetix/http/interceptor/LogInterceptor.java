/*
 * Logs a marker before each request, then the final URL, the elapsed time, the response headers
 * and the status code after it.
 */
package com.quanetix.http.interceptor;

import com.quanetix.lowbase.util.MLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LogInterceptor implements Interceptor {
    public static final String TAG = "***###  HttpLog";

    @Override
    public Response intercept(Chain chain) throws IOException {
        MLog.d(TAG, "##########LogInterceptor#########");
        Request request = chain.request();

        // nanoTime measures the elapsed span, and dividing the difference by 1e6 gives
        // milliseconds; for example 12,345,678 ns logs as 12.3ms.
        long t1 = System.nanoTime();
        MLog.d(TAG, String.format("Sending request =========  ", request.method(), request.url(), chain.connection(), request.headers()));

        Response response = chain.proceed(request);

        // The URL is taken from the response's request, which can differ from the one sent when
        // redirects were followed.
        String url = response.request().url().toString();
        long t2 = System.nanoTime();
        MLog.d(TAG, String.format("Received response for %s \n time %.1fms%n%s", url, (t2 - t1) / 1e6, response.headers()));
        MLog.d(TAG, "#############intercept  onCompleteOrError ###" + response.code());
        return response;
    }
}
