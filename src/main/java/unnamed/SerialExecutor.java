package unnamed;

import com.facebook.common.executors.ConstrainedExecutorService;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Pool limited to one worker, so queued tasks run one at a time in submit order.
 */
public class SerialExecutor extends ConstrainedExecutorService implements CloseableExecutorService {
    public SerialExecutor(Executor executor) {
        super("SerialExecutor", 1, executor, new LinkedBlockingQueue<>());
    }

    @Override
    public final synchronized void execute(Runnable runnable) {
        super.execute(runnable);
    }

    /** Closing (try-with-resources) shuts the pool down: queued tasks still run, new ones are refused. */
    @Override
    public void close() {
        shutdown();
    }
}
