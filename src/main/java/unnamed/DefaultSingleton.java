/*
 * Shared, stateless single instance of Marker; the private constructor prevents other copies.
 */
package unnamed;

import app.media2.Marker;

public final class DefaultSingleton implements Marker {
    public static final DefaultSingleton INSTANCE = new DefaultSingleton();

    private DefaultSingleton() {
    }
}
