/*
 * Holds request-header strings for network calls.
 */
package com.quanetix.cjz.baseMVP;

/**
 * Desc:网络请求头
 */
public class HeaderConstant {


    /**
     * A full header line with name and value in one string.
     */
    public final static String JSON = "Content-Type: application/json; charset=UTF-8";
}
