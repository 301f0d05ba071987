/*
 * Deferred factory that hands a stored SQLiteDriver and name to one of three static methods on
 * Room's ConnectionPoolImpl, picked by the variant byte (0, 1, or any other value). It returns
 * whatever that method produces, making a fresh call on each invoke.
 */
package unnamed;

import androidx.room.coroutines.ConnectionPoolImpl;
import androidx.sqlite.SQLiteDriver;

import kotlin.jvm.functions.Function0;

public final class ConnectionPoolSupplier implements Function0 {
    public final byte variant;
    public final SQLiteDriver driver;
    public final String name;

    public ConnectionPoolSupplier(SQLiteDriver driver, String name, byte variant) {
        this.variant = variant;
        this.driver = driver;
        this.name = name;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ConnectionPoolImpl.g(this.driver, this.name);
            case 1:
                return ConnectionPoolImpl.h(this.driver, this.name);
            default:
                return ConnectionPoolImpl.l(this.driver, this.name);
        }
    }
}
