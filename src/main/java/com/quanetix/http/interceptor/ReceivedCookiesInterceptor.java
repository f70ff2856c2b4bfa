/*
 * Runs on every response after the request goes on down the chain, saving received cookies under
 * one fixed preference key.
 */
package com.quanetix.http.interceptor;

import com.quanetix.lowbase.application.MAppContextReference;
import com.quanetix.lowbase.util.MSPUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stores the name=value part of a response's Set-Cookie headers as "user_cookie"; HeaderInterceptor sends them back.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> cookies = response.headers("Set-Cookie");
        // Responses without Set-Cookie leave the stored cookies untouched.
        if (!cookies.isEmpty()) {
            HashSet<String> pairs = new HashSet<>();
            // Splitting at the first semicolon drops attributes: "a=1; Path=/" keeps "a=1". The
            // set drops duplicates and replaces the whole stored set.
            for (String c : cookies) pairs.add(c.split(";")[0]);
            MSPUtils.put(MAppContextReference.Companion.getApplication(), "user_cookie", pairs);
        }
        return response;
    }
}
