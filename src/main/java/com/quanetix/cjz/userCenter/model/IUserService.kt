/*
 * Retrofit declarations for the user-center endpoints. Each PUT returns the raw body as a String,
 * and the password change sends JSON that is already encoded.
 */
package com.quanetix.cjz.userCenter.model

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PUT

interface IUserService {

    @PUT("merchant/load")
    fun netUserCenter() : Call<String>
    @PUT("logout")
    fun netLogout() : Call<String>

    //修改密码
    @Headers("Content-Type: application/json; charset=UTF-8")
    @PUT("account/edit")
    fun netModifyPaswd(@Body body:String) : Call<String>
}
