/*
 * Reads a server error body as JSON with code and message fields and shows its message as a toast,
 * or shows a generic text plus the status code when no message can be read.
 */
package com.quanetix.http.exception;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quanetix.lowbase.util.MLog;
import com.quanetix.lowbase.util.ToastUtil;

/**
 * 描述：返回错误信息
 */

public class ErrorJson {
    public int code;
    public String message;

    /**
     * 解析http请求返回错误信息
     * 如果content是json格式，返回ErrorJson对象，否则返回null
     */
    public static ErrorJson from(String content) {
        if (TextUtils.isEmpty(content)) return null;

        ErrorJson json = null;
        try {
            // A body that is not valid JSON is reported through MLog and gives null. JSON without
            // these fields gives an object with code 0 and message null.
            json = new Gson().fromJson(content, ErrorJson.class);
        } catch (Exception ignore) {
            MLog.reportThrowable(ignore);
        }
        return json;
    }

    /**
     * 显示http请求返回错误信息
     */
    public static void showHttpRequestErrorMsg(String content, int statusCode) {
        // Empty content shows nothing at all, not even the fallback text.
        if (TextUtils.isEmpty(content)) return;

        ErrorJson errorJson = ErrorJson.from(content);
        // For example, content {"code":5,"message":""} falls through to the fallback text, which
        // appends the status code, such as 500.
        if (errorJson != null && !TextUtils.isEmpty(errorJson.message)) {
            ToastUtil.INSTANCE.show( errorJson.message);
        } else {
            ToastUtil.INSTANCE.show("服务器开小差了" + statusCode);
        }
    }
}
