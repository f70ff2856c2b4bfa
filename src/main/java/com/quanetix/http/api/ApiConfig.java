package com.quanetix.http.api;

public class ApiConfig {


    static final String SERVERHOST_DEV = "http://192.168.0.143:20001/app/v1/";
    static final String SERVERHOST_TEST = "https://test.backend.example:20001/app/v1/";
    static final String SERVERHOST_ONLINE = "https://api.backend.example:20001/app/v1/";


    /**
     * Returns the online host unless the system property cjz.serverHost names another base URL.
     * It is read once, when the shared Retrofit is first built.
     */
    public static String getServerHost() {
        return System.getProperty("cjz.serverHost", SERVERHOST_ONLINE);
    }

}
