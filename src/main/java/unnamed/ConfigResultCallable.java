/*
 * Wraps a bid task as a Callable, and call returns whatever the task's compute method returns.
 */
package unnamed;

import java.util.concurrent.Callable;

public class ConfigResultCallable implements Callable {

    public final AdBidding.Bid task;

    public ConfigResultCallable(AdBidding.Bid task) {
        this.task = task;
    }

    @Override
    public final Object call() {
        return task.compute();
    }
}
