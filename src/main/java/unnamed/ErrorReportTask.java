/*
 * Builds a report map from the loader's base params. The throwable's message and stack trace are
 * added when one is given, then the dex version, and the map is sent under eventName. A failure at
 * any step ends the run silently, with no report sent.
 */
package unnamed;

import java.util.HashMap;

public class ErrorReportTask implements Runnable {
    public final Throwable throwable;
    public final String dexVersion;
    public final String eventName;

    public ErrorReportTask(Throwable throwable, String dexVersion, String eventName) {
        this.throwable = throwable;
        this.dexVersion = dexVersion;
        this.eventName = eventName;
    }

    @Override
    public final void run() {
        HashMap collector;
        try {
            collector = LoaderConfig.getBaseParams();
        } catch (Throwable throwable) {
            // Without the base map there is nothing to send, so the task stops here.
            return;
        }

        // A null throwable still gets a report, just without the two error fields.
        if (this.throwable != null) {
            try {
                collector.put("opt_error_msg", this.throwable.getMessage());
                collector.put("opt_error_stack", LoaderConfig.getStackTraceString(this.throwable));
            } catch (Throwable throwable) {
                return;
            }
        }

        try {
            collector.put("opt_dex_version", this.dexVersion);
            com.hailiang.advlib.common.e.c(LoaderConfig.context, this.eventName, collector);
        } catch (Throwable ignored) {

        }

    }
}
