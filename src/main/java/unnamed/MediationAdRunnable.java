/*
 * Runnable that asks the bidding loader to load an ad with the stored context and slot values,
 * then logs this class's name with the context through AnalyticsLogger.
 */
package unnamed;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;

public class MediationAdRunnable implements Runnable {
    public final Context context;
    public final AdBidding loader;
    public final MediationAdSlotValueSet slotValues;

    public MediationAdRunnable(AdBidding adBidding, MediationAdSlotValueSet mediationAdSlotValueSet, Context context) {
        this.loader = adBidding;
        this.slotValues = mediationAdSlotValueSet;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.loader.load(this.context, this.slotValues);
        // The log runs only after load returns, so it is skipped if load throws.
        AnalyticsLogger.log(getClass().getName(), this.context);
    }
}
