/*
 * Runs one slot setup later: run first hands the captured slot values to the initializer, and only
 * afterwards reports this class's name with the application context taken from the captured
 * context.
 */
package unnamed;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

public class MediationInitTask2 implements Runnable {

    public final AdSlotInitializer initializer;
    public final MediationAdSlotValueSet slotValues;
    public final Context context;

    public MediationInitTask2(AdSlotInitializer initializer, MediationAdSlotValueSet mediationAdSlotValueSet, Context context) {
        this.initializer = initializer;
        slotValues = mediationAdSlotValueSet;
        this.context = context;
    }

    @Override
    public final void run() {
        AdSlotInitializer slot = initializer;
        slot.initSlot(slotValues);
        AdLogger.report(getClass().getName(), context.getApplicationContext());
    }
}
