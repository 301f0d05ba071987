/*
 * Runnable that passes the activity's b value and its f value, as a string, to the reporter
 * returned by com.lorradex.br.ao.hl().
 */
package unnamed;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoActivity;

public class FullScreenVideoReportTask implements Runnable {

    public final TTFullScreenVideoActivity activity;

    public FullScreenVideoReportTask(TTFullScreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // getAndSet makes this one-shot: only the run that flips y from false to true reports, and
        // every later run returns here.
        if (this.activity.y.getAndSet(true)) {
            return;
        }
        com.lorradex.br.qh reporter = com.lorradex.br.ao.hl();
        int logTag = TTFullScreenVideoActivity.t;
        reporter.hl(this.activity.b, String.valueOf(this.activity.f));
    }
}
