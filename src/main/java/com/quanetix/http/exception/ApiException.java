package com.quanetix.http.exception;

/**
 * An error with the code CustomException assigns.
 */
public class ApiException extends Exception {
    public int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
