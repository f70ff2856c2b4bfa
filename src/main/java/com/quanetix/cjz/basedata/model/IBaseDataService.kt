/*
 * Retrofit endpoints for base data: both send PUT with a JSON header and no body, and return the
 * raw response as a String.
 */
package com.quanetix.cjz.basedata.model

import retrofit2.Call
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

interface IBaseDataService {
    @Headers("Content-Type: application/json; charset=UTF-8")
    @PUT("city/all")
    fun netAllCity(): Call<String>

    @Headers("Content-Type: application/json; charset=UTF-8")
    @PUT("version/android/{version}")
    fun checkUpdate(@Path("version") version: Int): Call<String>
}
