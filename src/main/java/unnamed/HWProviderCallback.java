/*
 * A single listener type serves as both the success and the error callback of the provider's
 * tasks, and kind chooses which static HWProvider method gets the outcome. On success, kind 0
 * passes an AAIDResult and any other kind an OdidResult. On error, kind 1 uses one handler and
 * every other kind, including 0, uses the other.
 */
package unnamed;

import com.bun.miitmdid.provider.huawei.HWProvider;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.support.api.opendevice.OdidResult;

public final class HWProviderCallback implements TaskSuccessListener, TaskErrorListener {
    public final byte kind;
    public final HWProvider provider;

    public HWProviderCallback(HWProvider hWProvider, byte b) {
        this.kind = b;
        this.provider = hWProvider;
    }

    @Override // unnamed.TaskErrorListener
    public final void onError(Exception exc) {
        switch (this.kind) {
            case 1:
                HWProvider.l(this.provider, exc);
                return;
            default:
                HWProvider.h(this.provider, exc);
                return;
        }
    }

    @Override // unnamed.TaskSuccessListener
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                HWProvider.m(this.provider, (AAIDResult) obj);
                return;
            default:
                HWProvider.n(this.provider, (OdidResult) obj);
                return;
        }
    }
}
