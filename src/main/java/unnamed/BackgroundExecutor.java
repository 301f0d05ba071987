/*
 * Runs tasks on one shared Executor, which a synchronized Lazy builds on the first execute call.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class BackgroundExecutor {
    public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    public static final Lazy executor = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyValueFactory((byte) 17));

    private BackgroundExecutor() {
    }

    public static void execute(Runnable task) {
        // An exception from building the executor or submitting the task is printed and swallowed,
        // so that task is dropped.
        try {
            ((Executor) executor.getValue()).execute(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
