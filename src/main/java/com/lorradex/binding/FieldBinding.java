package com.lorradex.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that is filled by key: from the named source (DATA_SOURCE for the ad's data, DSL
 * for the template, CONTEXT for the running action), or from the named scope ("ALL" for every
 * step of an action chain).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldBinding {
    String key();

    String source() default "";

    String scope() default "";
}
