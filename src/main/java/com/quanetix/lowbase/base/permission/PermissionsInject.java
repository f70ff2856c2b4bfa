/*
 * Reads a class's PermissionConfig annotation through reflection. inject copies the annotation's
 * values into a new MPermissionInfo, or returns null when the runtime class has no such
 * annotation. getInjectForceTip picks the message to show: an already-built info object first,
 * then the annotation's forceTip or tip, then a built-in default text.
 */
package com.quanetix.lowbase.base.permission;

import android.text.TextUtils;

import java.lang.annotation.Annotation;
import java.util.List;

/*
*
 * inject 注解
 *
*/


public class PermissionsInject {

    /**
     * 读取权限配置注解
     *
     * @param target
     * @return
     */
    public static MPermissionInfo inject(Object target) {

        // PermissionConfig is not marked @Inherited, so only an annotation placed on the concrete
        // runtime class is found here, not one on a superclass.
        Annotation[] annotations = target.getClass().getAnnotations();
        if (annotations != null && annotations.length > 0) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof PermissionConfig) {
                    PermissionConfig config = (PermissionConfig) annotation;
                    MPermissionInfo info = new MPermissionInfo();
                    info.permissionList = config.permissionList();
                    info.tip = config.tip();
                    info.forceTip=config.forceTip();
                    info.autoCheck=config.autoCheck();
                    return info;
                }
            }
        }

        return null;
    }

    public static String getInjectForceTip(Object target, List<String> needShowPermissions, MPermissionInfo info) {

        if (info != null){
            // When info is non-null its forceTip is returned as is, even if empty; the fallback to
            // tip below applies only when the annotation is read directly.
            return info.forceTip;
        }

        Annotation[] annotations = target.getClass().getAnnotations();
        if (annotations != null && annotations.length > 0) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof PermissionConfig) {
                    PermissionConfig config = (PermissionConfig) annotation;

                    String forceTip = config.forceTip();
                    // forceTip defaults to a non-empty text, so tip is used only when a class sets
                    // forceTip to an empty string explicitly.
                    if (TextUtils.isEmpty(forceTip)){
                        return config.tip();
                    }
                    return forceTip;
                }
            }
        }

        return "因该功能需要相应的权限，没有权限将无法" +
                "正常使用该功能,您可以到[设置]里面添加权限";
    }


}
