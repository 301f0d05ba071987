/*
 * Holds one eagerly created instance, and the private constructor blocks any other.
 */
package unnamed;

public final class AppSingleton {
    public static final AppSingleton INSTANCE = new AppSingleton();

    private AppSingleton() {
    }
}
