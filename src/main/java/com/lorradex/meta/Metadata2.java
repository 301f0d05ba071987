package com.lorradex.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Build marker that the SDK puts on its classes and members: four numbers naming the module and
 * position the declaration came from. It carries no behaviour; the element name varies by module.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Metadata2 {
    int[] value() default {};

    int[] values() default {};

    int[] data() default {};

    int[] version() default {};

    int[] versions() default {};

    int[] id() default {};

    int[] ids() default {};

    int[] codes() default {};
}
