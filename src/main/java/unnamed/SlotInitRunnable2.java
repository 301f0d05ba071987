/*
 * Runs an ad-slot initializer off the caller's path. It passes the application context, not the
 * given context, so the initializer does not keep an activity alive, and then logs this class
 * name.
 */
package unnamed;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

public class SlotInitRunnable2 implements Runnable {
    public final SlotInitializer loader;
    public final Context context;
    public final MediationAdSlotValueSet slotValues;

    public SlotInitRunnable2(SlotInitializer loader, Context context, MediationAdSlotValueSet slotValues) {
        this.loader = loader;
        this.context = context;
        this.slotValues = slotValues;
    }

    @Override
    public final void run() {
        Context appContext = this.context.getApplicationContext();
        this.loader.initialize(appContext, this.slotValues);
        // Logging happens after initialize returns, so a throwing initializer skips the log.
        AdLogger.log(this.getClass().getName(), this.context.getApplicationContext());
    }
}
