/*
 * Retrofit endpoints for the two photo uploads; each posts a JSON string serialized beforehand as
 * the request body and gets the raw response text back.
 */
package com.quanetix.cjz.upload.model

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface IUploadService {

    @POST("merchant/upload")
    @Headers("Content-Type: application/json; charset=UTF-8")
    fun netUploadVendorPhoto(@Body body:String): Call<String>

    @POST("station/upload")
    @Headers("Content-Type: application/json; charset=UTF-8")
    fun netUploadBussinessPhoto(@Body body:String): Call<String>
}
