/*
 * A singleton with no other members: the private constructor leaves INSTANCE as the only instance.
 */
package unnamed;

public final class EmptyUtils {

    public static final EmptyUtils INSTANCE = new EmptyUtils();

    private EmptyUtils() {
    }
}
