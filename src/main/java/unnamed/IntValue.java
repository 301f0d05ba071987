/*
 * Runtime-retained annotation carrying one int value, which can be read through reflection.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface IntValue {
    int value();
}
