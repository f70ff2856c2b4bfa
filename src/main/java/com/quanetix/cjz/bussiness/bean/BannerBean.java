/*
 * Serializable banner item holding a picture URL and an int picture resource id.
 */
package com.quanetix.cjz.bussiness.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {

    public String picUrl;
    public int picResId;
}
