/*
 * Retrofit endpoints for merchant account detail, application and edit. Each is a JSON PUT whose
 * raw String body the caller parses.
 */
package com.quanetix.cjz.vendor.model

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PUT

interface IVendorDetailService {
    @Headers("Content-Type: application/json; charset=UTF-8")
    @PUT("merchant/findById")
    fun netGetAccountDetail(): Call<String>

    /**
     * Takes the request as an already serialized JSON string.
     */
    @Headers("Content-Type: application/json; charset=UTF-8")
    @PUT("merchant/apply")
    fun vendorApplay(@Body body: String): Call<String>

    @Headers("Content-Type: application/json; charset=UTF-8")
    @PUT("merchant/edit")
    fun editAccountDetail(@Body body: String): Call<String>
}
