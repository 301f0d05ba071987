// Stand-in for the JSON binding annotation of the ad SDK carried under com/talnobex/ixvovo/openadsdk: the JSON key of a field.
package com.talnobex.ixvovo.openadsdk.json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface FieldAlias {
    String name();
}
