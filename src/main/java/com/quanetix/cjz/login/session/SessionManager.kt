/*
 * Keeps the logged-in user's session in shared storage through MSPUtils, using the application
 * context. refreshUserBean writes the bean as JSON, together with its account and key.
 * invalidUserBean removes that JSON and blanks the key and the cookie set. getUserSessionBean uses
 * the in-memory mUserSessionBean first and only then falls back to parsing the stored JSON.
 */
package com.quanetix.cjz.login.session

import android.text.TextUtils
import com.quanetix.cjz.login.bean.UserSessionBean
import com.quanetix.lowbase.application.MAppContextReference
import com.quanetix.lowbase.util.MGsonUtil
import com.quanetix.lowbase.util.MSPUtils

object SessionManager {
    val TAG = "SessionManager";
    val SP_KEY_USERSESSION = "sp_key_userSession"
    val SP_KEY_ACCOUNT = "sp_key_account"
    @Synchronized
    fun invalidUserBean( ) {
        MSPUtils.remove(MAppContextReference.getApplication(), SP_KEY_USERSESSION);
        // Key and cookies are overwritten with empty values instead of being removed, and the
        // stored account stays in place.
        MSPUtils.put(MAppContextReference.getApplication(), "user_key", "");
        MSPUtils.put(MAppContextReference.getApplication(), "user_cookie", HashSet<Any>());
    }


    var mUserSessionBean: UserSessionBean? = null;
    @Synchronized
    fun refreshUserBean(bean:UserSessionBean) {
        MSPUtils.put(MAppContextReference.getApplication(), SP_KEY_USERSESSION, MGsonUtil.toJson(bean));
        MSPUtils.put(MAppContextReference.getApplication(), SP_KEY_ACCOUNT, bean.account);
        MSPUtils.put(MAppContextReference.getApplication(), "user_key", bean.key);
    }

    /**
     * Null when there is no bean in memory and none is stored.
     */
    fun getUserKey():String?{
        val userSessionBean = getUserSessionBean()
        return userSessionBean?.key
    }

    /**
     * Returns an empty string when no account has been saved yet.
     */
    fun getUserAccount():String {
        return MSPUtils.get(MAppContextReference.getApplication(),  SP_KEY_ACCOUNT,"") as String
    }


    // Without a bean in memory, the stored JSON is parsed; the result is not cached in the field
    fun getUserSessionBean(): UserSessionBean? {
        var userSessionBean = mUserSessionBean
        if (userSessionBean == null) {
            val jsonStr = MSPUtils.get(MAppContextReference.getApplication(), SP_KEY_USERSESSION, "") as String;
            // An empty or missing entry gives null instead of being passed to the JSON parser.
            if (TextUtils.isEmpty(jsonStr)) {
                userSessionBean = null;
            } else {
                userSessionBean = MGsonUtil.fromJson(jsonStr, UserSessionBean::class.java) as UserSessionBean;
            }
        }
        return userSessionBean;
    }
}
