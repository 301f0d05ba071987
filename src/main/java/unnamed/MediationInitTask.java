/*
 * Defers handing the mediation init config to DialogOwner.c until run; the owner is only checked
 * for null first, via getClass, which throws NullPointerException if it is missing.
 */
package unnamed;

import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;

public class MediationInitTask implements Runnable {
    public final DialogOwner owner;
    public final MediationInitConfig config;

    public MediationInitTask(DialogOwner dialogOwner, MediationInitConfig mediationInitConfig) {
        this.owner = dialogOwner;
        this.config = mediationInitConfig;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.getClass();
        DialogOwner.c(this.config);
    }
}
