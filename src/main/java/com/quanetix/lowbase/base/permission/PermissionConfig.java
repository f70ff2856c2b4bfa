/*
 * Runtime-retained annotation that declares which permissions a class needs, the tip to show, a
 * forced-tip fallback text, and whether checking runs automatically (true by default).
 */
package com.quanetix.lowbase.base.permission;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 权限配置注解
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionConfig {

    String[] permissionList();

    String tip();

    String forceTip() default "因该功能需要相应的权限，没有权限将无法" +
            "正常使用该功能,您可以到[设置]里面添加权限";

    boolean autoCheck() default true;
}
