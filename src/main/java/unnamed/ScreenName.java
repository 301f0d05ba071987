/*
 * An annotation kept at runtime that carries a required screen name string, so reflection can read
 * it.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ScreenName {
    String screenName();
}
