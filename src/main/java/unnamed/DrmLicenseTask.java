/*
 * Defers one static OfflineLicenseHelper call until run, handing it the stored session, helper and
 * future. The mode picks the method: 0 runs e, 1 runs a, and any other value runs c.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

public final class DrmLicenseTask implements Runnable {
    public final OfflineLicenseHelper helper;
    public final byte mode;
    public final com.google.common.util.concurrent.n future;
    public final DrmSession session;

    public DrmLicenseTask(OfflineLicenseHelper helper, com.google.common.util.concurrent.n future, DrmSession session, byte mode) {
        this.mode = mode;
        this.helper = helper;
        this.future = future;
        this.session = session;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                OfflineLicenseHelper.e(session, helper, future);
                break;
            case 1:
                OfflineLicenseHelper.a(session, helper, future);
                break;
            default:
                OfflineLicenseHelper.c(session, helper, future);
                break;
        }
    }

    /**
     * Fixes mode to 1, so run calls OfflineLicenseHelper.a; unlike the other constructor it takes
     * the session first and the helper second.
     */
    public DrmLicenseTask(DrmSession drmSession, OfflineLicenseHelper offlineLicenseHelper, com.google.common.util.concurrent.n future) {
        this.mode = (byte) 1;
        this.helper = offlineLicenseHelper;
        this.session = drmSession;
        this.future = future;
    }
}
