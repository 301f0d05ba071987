package unnamed;

import java.util.concurrent.Callable;

/**
 * Callable that runs the host's compute() on whatever executor it is handed to.
 */
public class ResultCallable2 implements Callable {

    public final ActionHost task;

    public ResultCallable2(ActionHost task) {
        this.task = task;
    }

    @Override
    public final Object call() {
        return task.compute();
    }
}
