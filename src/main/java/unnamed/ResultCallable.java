/*
 * Runs the stored task's execute method as a Callable and returns its result.
 */
package unnamed;

import java.util.concurrent.Callable;

public class ResultCallable implements Callable {
    public final AdBidding.AdInfo2 task;

    public ResultCallable(AdBidding.AdInfo2 ab2) {
        this.task = ab2;
    }

    @Override
    public final Object call() {
        return task.execute();
    }
}
