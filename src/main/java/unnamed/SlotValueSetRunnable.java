/*
 * When run, hands the stored slot values to the callback and then logs this class's name with the
 * stored context.
 */
package unnamed;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

public class SlotValueSetRunnable implements Runnable {
    public final AdSlotCallback listener;
    public final MediationAdSlotValueSet slotValues;
    public final Context mContext;

    public SlotValueSetRunnable(AdSlotCallback listener, MediationAdSlotValueSet slotValues, Context adContext) {
        this.listener = listener;
        this.slotValues = slotValues;
        mContext = adContext;
    }

    @Override
    public final void run() {
        // The callback runs first, so if it throws, the log call is skipped.
        listener.onSlotValues(slotValues);
        AdLogger.log(getClass().getName(), mContext);
    }
}
