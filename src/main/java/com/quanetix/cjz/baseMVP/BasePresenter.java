/*
 * Gives presenters empty handlers for each business HTTP callback, so a subclass overrides only
 * the events it needs.
 */
package com.quanetix.cjz.baseMVP;

import com.quanetix.cjz.http.BaseResponse;
import com.quanetix.http.callback.BaseBussinessHttpCallBack;

public abstract class BasePresenter extends BaseBussinessHttpCallBack {

    @Override
    public void onHttpSuccessResponse(String response, int responseCode, int uniqueCode) {
    }

    /**
     * An overload that takes a parsed BaseResponse rather than an override of the callback base
     * class.
     */
    public  void onHttpSuccessResponse(BaseResponse baseResponse, int responseCode, int uniqueCode){}

    @Override
    public boolean onHttpUnSuccessesponse(String response, int responseCode, int uniqueCode) {
        // Returns false unless a subclass overrides it.
        return false;
    }

    @Override
    public void onHttpException(int requestCode, Throwable e) {

    }


    @Override
    public void onHttpComplete(int requestCode, boolean success, Throwable error) {

    }

}
