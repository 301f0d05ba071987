/*
 * Holds the constant int 0; its static block builds one instance and discards it.
 */
package unnamed;

public final class Constants2 {

    public static final int value;

    static {
        value = 0;
        new Constants2();
    }

    private Constants2() {
    }
}
