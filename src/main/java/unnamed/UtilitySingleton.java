/*
 * One shared instance lives in INSTANCE, and the private constructor prevents others.
 */
package unnamed;

public final class UtilitySingleton {
    private UtilitySingleton() {
    }

    public static final UtilitySingleton INSTANCE = new UtilitySingleton();
}
