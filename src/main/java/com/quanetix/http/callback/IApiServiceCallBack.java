/*
 * Contract for a per-request callback: wait dialog control, the context it was bound to, delivery
 * of success, error and failure to the business layer, a final completion step, and access to the
 * business listener with optional clearing of its weak reference.
 */
package com.quanetix.http.callback;

import android.content.Context;
import android.support.annotation.UiThread;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Api Callback
 */

public interface IApiServiceCallBack {
    void showWaitDialog();

    void dismissWaitDialog();

    Context getContext();

    @UiThread
    void deliverSuccessResponse(Call<String> call, Response<String> response);

    @UiThread
    void consumeUnSuccessResponse(Call<String> call, Response<String> response);

    @UiThread
    boolean deliverUnSuccessResponse(Call<String> call, Response<String> response);

    @UiThread
    void deliverFailure(Call<String> call, Throwable t);

    void deliverCompelete(boolean success, Throwable throwable);


    IBussinessHttpCallBack getBusinessCallBack();

    IBussinessHttpCallBack getBusinessCallBack(boolean clearWeakReference);
}
