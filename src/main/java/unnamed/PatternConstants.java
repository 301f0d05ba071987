/*
 * Non-instantiable holder of the constant STABLE, set to zero, whose static initializer also
 * compiles a comma pattern.
 */
package unnamed;

import java.util.regex.Pattern;

public final class PatternConstants {

    public static final int STABLE;

    static {
        STABLE = 0;
        Pattern.compile(",");
    }

    private PatternConstants() {
    }
}
