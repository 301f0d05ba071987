/*
 * Asks the GDT ad SDK's manager to show its open-or-install app dialog, with clicks wired to a
 * DialogClickListener for the owner, and returns the status code the SDK reports.
 */
package unnamed;

import com.qq.e.comm.managers.GDTAdSdk;

import java.util.concurrent.Callable;

public class OpenOrInstallAppDialogTask implements Callable {
    public final DialogOwner host;

    public OpenOrInstallAppDialogTask(DialogOwner dialogOwner) {
        this.host = dialogOwner;
    }

    @Override
    public final Object call() {
        DialogOwner dialogOwner = this.host;
        // Stays 0 when the SDK call throws. Any Throwable is printed and swallowed, so the caller
        // gets 0 instead of an exception.
        int status = 0;
        try {
            status = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new DialogClickListener(dialogOwner));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return status;
    }
}
