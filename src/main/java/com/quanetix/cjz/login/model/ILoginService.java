/*
 * Retrofit login call: PUTs a raw JSON string body and returns the raw reply string.
 */
package com.quanetix.cjz.login.model;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;

public interface ILoginService {


    @Headers("Content-Type: application/json; charset=UTF-8")
    @PUT("login/android")
    Call<String> login(@Body String body);
}
