/*
 * Timer flows built with FlowKt.flow. Each call makes a new cold flow, so its timing starts when
 * it is collected, not when the method is called.
 */
package li.etc.kotlinext.coroutines.flow;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Flow 实现的计时器
 */
public final class TimerFlows {

    public static final TimerFlows instance = new TimerFlows();

    private TimerFlows() {
    }

    public static Flow countDown(final long duration) {
        return FlowKt.flow(new FlowTimer$countDown$1(duration, null));
    }

    public static Flow interval(final long initial_delay, final long interval) {
        return FlowKt.flow(new FlowTimer$interval$1(initial_delay, interval, null));
    }

}
