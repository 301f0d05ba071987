/*
 * Runnable that first initializes the given AdHolder with the stored Context, then passes this
 * class's name and that Context to AnalyticsLogger.saveGdtTestValue.
 */
package unnamed;

import android.content.Context;

public class DeferredInitTask implements Runnable {
    public final AdHolder initializer;
    public final Context context;

    public DeferredInitTask(AdHolder initializer, Context context) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public final void run() {
        initializer.initialize(context);
        AnalyticsLogger.saveGdtTestValue(getClass().getName(), context);
    }
}
