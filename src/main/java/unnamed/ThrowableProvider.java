/*
 * On each get, returns DataSourceBlocker's immediate failure carrying the stored throwable.
 */
package unnamed;

public class ThrowableProvider implements Supplier2 {
    public final Throwable error;

    public ThrowableProvider(Throwable th) {
        this.error = th;
    }

    @Override
    public final Object get() {
        return DataSourceBlocker.immediateFailure(this.error);
    }
}
