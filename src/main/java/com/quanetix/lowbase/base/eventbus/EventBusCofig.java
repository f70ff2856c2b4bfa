/*
 * Runtime-retained annotation carrying a single enable flag, which is false unless set.
 */
package com.quanetix.lowbase.base.eventbus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventBusCofig {
    boolean enable() default false;
}
