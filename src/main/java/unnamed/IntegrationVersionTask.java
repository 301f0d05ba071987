/*
 * Callable that returns the integration SDK version reported by SDKStatus; the owner it keeps is
 * not read by call.
 */
package unnamed;

import com.qq.e.comm.managers.status.SDKStatus;

import java.util.concurrent.Callable;

public class IntegrationVersionTask implements Callable {
    public final AppDialogHost owner;

    public IntegrationVersionTask(AppDialogHost appDialogHost) {
        this.owner = appDialogHost;
    }

    @Override
    public final Object call() {
        return SDKStatus.getIntegrationSDKVersion();
    }
}
