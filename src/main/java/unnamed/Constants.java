/*
 * Holds one int constant of zero, and the private constructor keeps outside code from creating
 * instances.
 */
package unnamed;

public final class Constants {
    public static final int DEFAULT_VALUE = 0;

    private Constants() {
    }

    static {
        new Constants();
    }
}
