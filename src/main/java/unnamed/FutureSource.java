/*
 * A Future extended with addListener, which takes a Runnable and an Executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface FutureSource extends Future {
    void addListener(Runnable runnable, Executor executor);
}
