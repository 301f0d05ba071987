/*
 * TimerTask that runs WakeupCheckManager.checkForeground with the stored state and context. Any
 * Throwable is swallowed, because an uncaught one would end the Timer thread and cancel its later
 * tasks.
 */
package unnamed;

import android.content.Context;

import java.util.TimerTask;

public final class ScheduledTaskRunner extends TimerTask {
    public final WakeupCheckManager.CheckState callback;
    public final Context context;

    public ScheduledTaskRunner(WakeupCheckManager.CheckState callback, Context context) {
        super();
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            WakeupCheckManager.checkForeground(callback, context);
        } catch (Throwable e) {
        }
    }
}
