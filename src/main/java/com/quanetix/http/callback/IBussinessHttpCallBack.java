package com.quanetix.http.callback;

/**
 * 业务回调接口
 */

public interface IBussinessHttpCallBack {

    /**
     * When the request is successful
     *
     * @param bodyJson
     * @param responseCode
     * @param uniqueCode
     */
    void onHttpSuccessResponse(String bodyJson, int responseCode, int uniqueCode);


    /**
     * When the request is not successful
     *
     * @param errorInfo
     * @param responseCode
     * @param uniqueCode
     * @return 占用本次回调，不需要框架做错误处理
     */
    boolean onHttpUnSuccessesponse(String errorInfo, int responseCode, int uniqueCode);

    /**
     * The request appear an exception
     *
     * @param uniqueCode
     * @param throwable
     */
    void onHttpException(int uniqueCode, Throwable throwable);

    /**
     * reset callback here
     * your should to reset the callback status
     *
     * @param uniqueCode
     * @param throwable
     */
    void onHttpComplete(int uniqueCode, boolean success, Throwable throwable);

}
