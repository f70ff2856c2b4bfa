/*
 * Serializable session of a logged-in user, flagging whether its password is still the default.
 */
package com.quanetix.cjz.login.bean;

import java.io.Serializable;

public class UserSessionBean implements Serializable {

    public String account;
    public String name;
    public String key;
    public String type;
    public boolean defaultPassword;

}
