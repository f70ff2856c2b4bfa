/*
 * Holds permission settings copied out of a PermissionConfig annotation, plus a helper that shows
 * a message in an AlertDialog whose single confirm button only closes it.
 */
package com.quanetix.lowbase.base.permission;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * 权限配置信息
 *
 */

public class MPermissionInfo {

    public String[] permissionList;

    public String tip;

    public String forceTip;

    public boolean autoCheck;

    public static void showPermissionTip(Context context, String forceTip){

        new AlertDialog.Builder(context).setMessage(forceTip)
                .setPositiveButton("确定", null).create().show();

    }


}
