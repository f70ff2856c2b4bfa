/*
 * Static source of the storage permissions for the update download and the Chinese hint text that
 * goes with them.
 */
package com.quanetix.lowbase.base.permission;

import android.Manifest;

/**
 * 权限列表
 */
public class PermissionList {

    public static String[] getDownLoadPermisioin() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public static String getDownLoadPermisioinTip() {
        return "下载新版本需要读写存储权限，请允许该权限，您也可以到[设置]里面添加权限";
    }
}
