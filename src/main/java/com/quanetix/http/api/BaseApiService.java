/*
 * Base for feature services: it builds one process-wide Retrofit over the shared OkHttp client and
 * creates endpoint proxies from it. It runs their string calls either asynchronously, routing
 * results through a fresh ApiServiceCallBack per request to the business callback given at
 * construction, or synchronously, logging and showing HTTP errors itself.
 */
package com.quanetix.http.api;

import android.content.Context;

import com.quanetix.http.callback.ApiServiceCallBack;
import com.quanetix.http.callback.BaseApiServiceCallBack;
import com.quanetix.http.callback.BaseBussinessHttpCallBack;
import com.quanetix.http.client.OkHttpClientUtil;
import com.quanetix.http.exception.ErrorJson;
import com.quanetix.lowbase.util.MContextUtil;
import com.quanetix.lowbase.util.MLog;

import java.io.IOException;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BaseApiService {

    /**
     * Lazily built in getGlobalRetrofit; volatile so the double-checked lock publishes a fully
     * built instance.
     */
    public static volatile Retrofit mGlobalRetrofit;

    private static OkHttpClient getClient() {
        return OkHttpClientUtil.getClient();
    }

    public static Retrofit getGlobalRetrofit() {
        if (mGlobalRetrofit == null) {
            synchronized (Retrofit.class) {//添加同步锁
                if (mGlobalRetrofit == null) {//双重判断
                    // The scalars converter passes String bodies and replies as plain text, which
                    // is why every endpoint uses Call<String>; the base URL is read only on this
                    // first build.
                    mGlobalRetrofit = new Retrofit.Builder()
                            .client(getClient())
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .baseUrl(ApiConfig.getServerHost())
                            .build();
                }
            }
        }
        return mGlobalRetrofit;
    }

    protected <T> T create(Class<T> cls) {
        return getGlobalRetrofit().create(cls);
    }


    public BaseBussinessHttpCallBack businessHttpCallBack;

    protected BaseApiService(BaseBussinessHttpCallBack businessHttpCallBack) {
        this.businessHttpCallBack = businessHttpCallBack;
    }


    /**
     * 异步请求
     */
    @Deprecated
    protected void enqueue(Call<String> call, int uniqueCode) {
        call.enqueue(getApiServiceCallBack(null, uniqueCode));
    }

    protected void enqueue(Context context, Call<String> call, int uniqueCode) {
        // The callback keeps this context to show the wait dialog and to find the activity that
        // must still be alive for delivery.
        context = MContextUtil.getContext(context);
        call.enqueue(getApiServiceCallBack(context, uniqueCode));
    }


    public static final int DEFALUT_Un = -1;

    private BaseApiServiceCallBack getApiServiceCallBack(Context context, int uniqueCode) {
        return new ApiServiceCallBack(context, uniqueCode, businessHttpCallBack);
    }


    //.................同步请求...................//
    protected Response<String> execute(Call<String> call) {
        // Returns null when the call throws an IOException, after reporting it; a non-2xx response
        // is still returned, but its error body is read, logged and shown first, so callers cannot
        // read it again.
        Response<String> response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            MLog.reportThrowable(e);
        }
        if (response != null && !response.isSuccessful()) {
            try {
                String errorBody = response.errorBody().string();
                if (errorBody != null) MLog.e("BaseApiService", errorBody);
                ErrorJson.showHttpRequestErrorMsg(errorBody, response.code());
            } catch (Exception e) {
                MLog.reportThrowable(e);
            }
        }
        return response;
    }

}
