/*
 * Retrofit endpoints to read and edit the station detail and to list and delete inspection types.
 * Each is a PUT with a JSON content type that returns the raw body as a String.
 */
package com.quanetix.cjz.vendor.model

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

interface IVendorBussinessService {
    @Headers("Content-Type: application/json; charset=UTF-8")
    @PUT("station/detail")
    fun netGetBussinessDetail(): Call<String>

    @Headers("Content-Type: application/json; charset=UTF-8")
    @PUT("station/edit")
    fun netEditBussiness(@Body body: String): Call<String>

    @Headers("Content-Type: application/json; charset=UTF-8")
    @PUT("station/load")
    fun netGetInspectionType(): Call<String>

    /**
     * Retrofit puts the id into the path, so id "7" requests station/deleteType/7.
     */
    @Headers("Content-Type: application/json; charset=UTF-8")
    @PUT("station/deleteType/{id}")
    fun netDeleteInspection(@Path("id") id:String): Call<String>
}
