/*
 * Time source whose default millisecond reading is nanoseconds divided by one million.
 */
package unnamed;

public interface Clock {
    default long now() {
        return nowNanos() / 1000000;
    }

    long nowNanos();
}
