/*
 * Declares a marker annotation that is kept at runtime, so reflection can find it on constructors
 * and methods.
 */
package app.media2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
public @interface ApiMarker {
}
