/*
 * Concrete request callback used by BaseApiService; it keeps all default delivery and leaves the
 * step after a business-consumed error empty.
 */
package com.quanetix.http.callback;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 业务Service状态回调接口
 */
public class ApiServiceCallBack extends BaseApiServiceCallBack {


    public ApiServiceCallBack(Context context, int uniqueCode, IBussinessHttpCallBack businessHttpCallBack) {
        super(context, uniqueCode, businessHttpCallBack);
    }


    @Override
    public void consumeUnSuccessResponse(Call<String> call, Response<String> response) {

    }

}
