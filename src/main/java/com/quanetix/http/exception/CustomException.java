/*
 * Maps a failure thrown during a request to an ApiException that carries one of the numeric
 * categories defined here and the original message.
 */
package com.quanetix.http.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class CustomException {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;

    public CustomException() {

    }

    /**
     * Parse failures from Gson, org.json or android.net map to 1001, and connect, unknown-host and
     * socket-timeout failures all map to 1002. Anything else maps to 1000, so HTTP_ERROR is never
     * produced here. A null argument matches no instanceof test and throws on getMessage.
     */
    public static ApiException handleException(Throwable e) {
            if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
                return new ApiException(PARSE_ERROR, e.getMessage());

            } else if (e instanceof ConnectException) {
                return new ApiException(NETWORK_ERROR, e.getMessage());

            } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {

                return new ApiException(NETWORK_ERROR, e.getMessage());

            } else {

                return new ApiException(UNKNOWN, e.getMessage());

            }

        }
}
