/*
 * Gives models a base that hands the business HTTP callback to BaseApiService's constructor.
 */
package com.quanetix.cjz.baseMVP;

import com.quanetix.http.api.BaseApiService;
import com.quanetix.http.callback.BaseBussinessHttpCallBack;

public class BaseModel extends BaseApiService {
    protected BaseModel(BaseBussinessHttpCallBack callBack) {
        super(callBack);
    }
}
