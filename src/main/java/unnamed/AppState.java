/*
 * Holds process-wide static state: an initialization flag starting false and an AnimatedFactory.
 */
package unnamed;

public final class AppState {
    public static boolean initialized = false;
    public static com.facebook.imagepipeline.animated.factory.AnimatedFactory handler;

    static {
        new AppState();
    }

    private AppState() {
    }
}
