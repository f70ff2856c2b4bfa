package com.quanetix.http.callback;

/**
 * 基类实现，请参考此类实现
 */
public abstract class BaseBussinessHttpCallBack implements IBussinessHttpCallBack {

    /**
     * reset callback here
     * your should to reset the callback status
     *
     * @param uniqueRequestId
     * @param success
     * @param throwable
     */
    @Override
    public void onHttpComplete(int uniqueRequestId, boolean success, Throwable throwable) {

    }

    @Override
    public void onHttpException(int uniqueRequestId, Throwable e) {

    }

    @Override
    public void onHttpSuccessResponse(String responseString, int responseCode, int uniqueCode) {

    }


    /**
     * Returns false so the framework shows the error message; override and return true to handle
     * it yourself.
     */
    @Override
    public boolean onHttpUnSuccessesponse(String responseString, int responseCode, int requestCode) {
       return false;
    }
}
