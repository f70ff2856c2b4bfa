/*
 * Models the common reply envelope of code, message, status flag and raw JSON data; from() parses
 * a reply string into it and returns null for empty text.
 */
package com.quanetix.cjz.http;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.quanetix.lowbase.util.MGsonUtil;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public String code;
    public String message;
    public JsonElement data;
    public boolean status;

    /**
     * Returns null for absent or JSON-null data; otherwise parses the data JSON into cls, returned
     * as Object so callers must cast.
     */
    public <T> Object getDataBean(Class<T> cls) {
        if (data == null || data.isJsonNull()) return null;
        return MGsonUtil.fromJson(data.toString(), cls);
    }

    public String getArrayData() {
        if (data == null || data.isJsonNull()) return null;
        return data.toString();
    }


    public static BaseResponse from(String response) {
        if (TextUtils.isEmpty(response)) return null;
        return (BaseResponse) MGsonUtil.fromJson(response, BaseResponse.class);
    }


}
