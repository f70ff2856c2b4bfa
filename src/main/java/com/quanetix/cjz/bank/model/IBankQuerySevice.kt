/*
 * Retrofit endpoint that PUTs a JSON string to the bank query path and answers with a raw string.
 */
package com.quanetix.cjz.bank.model

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PUT

interface IBankQuerySevice {
    @PUT("bankCode/queryBank")
    @Headers("Content-Type: application/json; charset=UTF-8")

    fun netQueryBank(@Body body: String): Call<String>
}
