/*
 * Runnable that asks the owner to load an ad for the stored slot settings with the stored loader,
 * then logs its own class name. Both calls receive the application context obtained from the
 * stored context, not the stored context itself.
 */
package unnamed;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

public class AdLoadTask implements Runnable {
    public final AdLoaderOwner owner;
    public final Context context;
    public final MediationAdSlotValueSet slotValueSet;
    public final KsNativeLoader loader;

    public AdLoadTask(AdLoaderOwner owner, Context context, MediationAdSlotValueSet mediationAdSlotValueSet, KsNativeLoader loader) {
        this.owner = owner;
        this.context = context;
        this.slotValueSet = mediationAdSlotValueSet;
        this.loader = loader;
    }

    @Override
    public void run() {
        this.owner.load(this.context.getApplicationContext(), this.slotValueSet, this.loader);
        AdLogger.log(getClass().getName(), this.context.getApplicationContext());
    }
}
