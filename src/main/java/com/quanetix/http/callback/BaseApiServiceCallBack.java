/*
 * Adapts one Retrofit string call to the business callback layer. Created per request, it posts
 * itself to the main looper with a one-second delay so the wait dialog appears only for slow
 * calls, and completion removes that post and hides the dialog. A response is split into success
 * or error delivery, a transport failure into exception delivery, and onHttpComplete follows last.
 * The request id given at construction is passed to every business method so one listener can tell
 * several requests apart.
 */
package com.quanetix.http.callback;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.quanetix.http.exception.ErrorJson;
import com.quanetix.lowbase.base.activity.MBaseActivity;
import com.quanetix.lowbase.base.activity.MBaseDialogActivity;
import com.quanetix.lowbase.util.MContextUtil;
import com.quanetix.lowbase.util.MLog;
import com.quanetix.lowbase.util.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 服务接口回调抽象类
 * 实现各种回调处理
 */

public abstract class BaseApiServiceCallBack implements Callback<String>, IApiServiceCallBack, Runnable {

    Gson gson = new Gson();
    public static final String TAG = "***###  BaseApiServiceCallBack";
    /**
     * Wait dialog monitor time
     * 后台服务Loading时间阀值，默认如果是1S
     */
    public Handler longNetWorkDialogHandler = new Handler(Looper.getMainLooper());


    /**
     * Default id, kept only until the constructor overwrites it.
     */
    public static final int RequestUniqueIdentificationDefault = -1;
    /**
     * Request unique index
     * 请求用的唯一
     */
    public int mUniqueRequestId = RequestUniqueIdentificationDefault;

    /**
     * business callback
     * 回调到业务层
     */
    public WeakReference<IBussinessHttpCallBack> mBussinessCallBackWrap;
    /**
     * business callback
     * 回调到业务层
     */
    public IBussinessHttpCallBack mBussinessCallBack;

    /**
     * Context
     */
    public WeakReference<Context> mContextWeakReference;

    /**
     * Constructor
     *
     * @param uniqueRequestId        request uniqueRequestId
     * @param bussinessHttpCallBack businessCallBack
     */
    public BaseApiServiceCallBack(Context context, int uniqueRequestId, IBussinessHttpCallBack bussinessHttpCallBack) {
        this.mUniqueRequestId = uniqueRequestId;
        // Both a weak and a strong reference are kept: delivery uses the strong one, while only
        // the weak one is cleared after completion.
        this.mBussinessCallBackWrap = new WeakReference<>(bussinessHttpCallBack);
        this.mBussinessCallBack = bussinessHttpCallBack;
        // Without a context no dialog timer is posted and getContext returns null.
        if (context != null) {
            mContextWeakReference = new WeakReference<>(context);
            // show the wait dialog if the request takes longer than 1 second
            longNetWorkDialogHandler.postDelayed(this, 1000);
        }
    }


    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        // Delivery happens only while the context resolves to an activity that is not destroyed;
        // otherwise success, error and completion, including dialog dismissal, are all skipped.
        Activity activity = MContextUtil.getActivity(getContext());
        if (activity != null && (activity != null && !MContextUtil.isDestroyActivity2(activity))) {
            if (response.isSuccessful()) {
                deliverSuccessResponse(call, response);
            } else {
                // consumeUnSuccessResponse runs only when the business listener returned true from
                // onHttpUnSuccessesponse.
                if (deliverUnSuccessResponse(call, response)) {//默认错误的方式，如果消费了这个错误
                    consumeUnSuccessResponse(call, response);
                }
            }
            deliverCompelete(response.isSuccessful(), null);
        }

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        deliverFailure(call, t);
        // Failures are delivered without the activity check used in onResponse.
        deliverCompelete(false, t);
    }

    /**
     * 消费错误请求
     */
    @Override
    public void consumeUnSuccessResponse(Call<String> call, Response<String> response) {

    }

    @Override
    public void deliverSuccessResponse(Call<String> call, Response<String> response) {
        MLog.d(TAG, "deliverSuccessResponse");
        String body = response.body();
        IBussinessHttpCallBack callBack = getBusinessCallBack();
        if (callBack != null) {
            callBack.onHttpSuccessResponse(body, response.code(), mUniqueRequestId);
        }


    }

    @Override
    public boolean deliverUnSuccessResponse(Call<String> call, Response<String> response) {
        MLog.e(TAG, "  deliverUnSuccessResponse");
        // Stays null if reading the body fails, and that null is still passed on.
        String errorBody = null;
        try {
            errorBody = response.errorBody().string();
            if (errorBody != null) MLog.e(TAG, errorBody);
        } catch (IOException e) {
            MLog.e(TAG, "unSuccess errorBody is null");
        }
        IBussinessHttpCallBack callBack = getBusinessCallBack();
        //默认错误的方式，如果消费了这个错误
        boolean consumption = false;
        // With no listener the error is neither handed on nor shown, and false is returned.
        if (callBack != null) {
            consumption = callBack.onHttpUnSuccessesponse(errorBody, response.code(), mUniqueRequestId);
            if (!consumption) {
                //没有被业务代码处理的错误才由全局框架在这里统一处理。
            ErrorJson.showHttpRequestErrorMsg(errorBody, response.code());
            }
        }
        return consumption;
    }

    @Override
    public void deliverFailure(Call<String> call, Throwable t) {
        MLog.d(TAG, " deliverFailure   " + t);
        // The message is toasted even when a listener then handles the exception.
        ToastUtil.INSTANCE.show(t.getMessage());
        IBussinessHttpCallBack callBack = getBusinessCallBack();
        if (callBack != null) {
            callBack.onHttpException(mUniqueRequestId, t);
        }
    }

    @Override
    public void deliverCompelete(boolean success, Throwable t) {
        MLog.d(TAG, "deliverCompelete");
        // Dismissing first also cancels the pending one-second dialog post, so a fast reply never
        // shows the dialog.
        dismissWaitDialog();
        // Passing true clears the weak reference, so a second completion on this object gets null
        // and reaches no listener.
        IBussinessHttpCallBack callBack = getBusinessCallBack(true);
        if (callBack != null) {
            callBack.onHttpComplete(mUniqueRequestId, success, t);

        }
    }


    @Override
    public void showWaitDialog() {
        Context context = getContext();
        if (MContextUtil.isDestroyActivity(context)) return;
        if (context instanceof MBaseActivity) {
            ((MBaseDialogActivity) context).showBaseWaitDialog(false, "");
        }
    }

    /**
     * cancel wait dialog
     * 取消刷新框
     */
    @Override
    public void dismissWaitDialog() {
        MLog.d(TAG, "removeCallbacks  too long monitor");
        // Runs before the context checks so the delayed run is cancelled even when the activity is
        // gone.
        longNetWorkDialogHandler.removeCallbacks(this);
        Context context = getContext();
        if (MContextUtil.isDestroyActivity(context)) return;
        if (context instanceof MBaseActivity) {
            ((MBaseDialogActivity) context).dismissBaseWaitDialog(false);
        }
    }

    @Override
    public void run() {
        MLog.d(TAG, "network too long(more 1') so showWaitDialog ");
        showWaitDialog();
    }

    @Override
    public IBussinessHttpCallBack getBusinessCallBack() {
        return mBussinessCallBack;
    }

    @Override
    public IBussinessHttpCallBack getBusinessCallBack(boolean clear) {
        IBussinessHttpCallBack callBack = null;
        // Once cleared the field is null, and every later call returns null.
        if (mBussinessCallBackWrap != null) {
            callBack = mBussinessCallBackWrap.get();
            if (clear) {
                mBussinessCallBackWrap.clear();
                mBussinessCallBackWrap = null;
            }
        }
        return callBack;
    }

    @Override
    public Context getContext() {
        return mContextWeakReference == null ? null : mContextWeakReference.get();
    }


}
