/*
 * When run, initializes an ad slot source with the application context and the slot settings, then
 * records the run against this class's name.
 */
package unnamed;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

public class SlotInitRunnable implements Runnable {
    public final Context context;
    public final MediationAdSlotValueSet settings;
    public final DataSources initializer;

    public SlotInitRunnable(DataSources slotInitializer, Context ctx, MediationAdSlotValueSet slotSettings) {
        this.initializer = slotInitializer;
        this.context = ctx;
        this.settings = slotSettings;
    }

    @Override
    public final void run() {
        // Both calls use the application context rather than the stored context, and the record
        // step runs only after initialize returns without throwing.
        initializer.initialize(this.context.getApplicationContext(), this.settings);
        String clsName = this.getClass().getName();
        AdLogger.record(clsName, this.context.getApplicationContext());
    }
}
