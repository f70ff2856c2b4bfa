/*
 * Plain holder for the account and password sent when logging in.
 */
package com.quanetix.cjz.login.bean;

public class LoginRequest {
    public String account;
    public String password;


}
