/*
 * Defers an adapter-initialization call to whichever thread or executor runs this task. run()
 * passes the captured context, adapter configuration and init config to the owner's init method.
 * All four references are fixed at construction and never reassigned, so each run makes the same
 * call with the same objects.
 */
package unnamed;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration;
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;

public class GdtInitRunnable implements Runnable {
    public final GdtAdapterConfiguration configuration;
    public final Context context;
    public final MediationInitConfig mediationInitConfig;
    public final DialogOwner owner;

    public GdtInitRunnable(DialogOwner dialogOwner, Context context, GdtAdapterConfiguration gdtAdapterConfiguration, MediationInitConfig mediationInitConfig) {
        this.owner = dialogOwner;
        this.context = context;
        this.configuration = gdtAdapterConfiguration;
        this.mediationInitConfig = mediationInitConfig;
    }

    @Override
    public final void run() {
        GdtAdapterConfiguration gdtAdapterConfiguration = this.configuration;
        MediationInitConfig mediationInitConfig = this.mediationInitConfig;
        this.owner.init(this.context, gdtAdapterConfiguration, mediationInitConfig);
    }
}
