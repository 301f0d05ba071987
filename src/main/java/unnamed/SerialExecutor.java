package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Pool limited to one worker, so queued tasks run one at a time in submit order.
 */
public class SerialExecutor extends QueuedThreadPoolBase implements CloseableExecutorService {
    public SerialExecutor(Executor executor) {
        super("SerialExecutor", 1, executor, new LinkedBlockingQueue<>());
    }

    @Override
    public final synchronized void execute(Runnable runnable) {
        super.execute(runnable);
    }
}
