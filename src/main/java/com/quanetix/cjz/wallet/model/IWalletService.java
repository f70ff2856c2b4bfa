/*
 * Retrofit endpoints for the wallet: load wallet data, apply for a withdrawal, request its SMS
 * code and list past withdrawals, each a PUT returning the raw reply string for the caller to
 * parse.
 */
package com.quanetix.cjz.wallet.model;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;

public interface IWalletService {
    /**
     * Request ids to pass as uniqueCode to enqueue; the id comes back in the business callbacks to
     * tell which call answered.
     */
    int UniqueCode_WalletData = 1;
    int UniqueCode_Withdraw = 2;
    int UniqueCode_WithdrawWithSMS = 3;
    int UniqueCode_WithdrawRecord = 4;

    /**
     * 获取钱包数据
     */
    @Headers("Content-Type: application/json; charset=UTF-8")
    @PUT("withdraw/load")
    Call<String> netWalletData();

    /**
     * 提现申请
     */
    @Headers("Content-Type: application/json; charset=UTF-8")
    @PUT("withdraw/apply")
    Call<String> netWithdraw(@Body String body);
    /**
     * 提现验证码申请
     */
    @Headers("Content-Type: application/json; charset=UTF-8")
    @PUT("withdraw/smsSubmit")
    Call<String> netWithdrawSmsCode(@Body String body);

    /**
     * 提现记录
     */
    @Headers("Content-Type: application/json; charset=UTF-8")
    @PUT("withdraw/list")
    Call<String> netWithdrawRecord(@Body String body);

}
