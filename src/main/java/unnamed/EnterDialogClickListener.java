/*
 * Click handler for the basic-enter dialog, where the byte kind picks the action. Kinds 0 and 1
 * only dismiss the dialog. Any other kind logs out and switches stored privacy state to basic
 * mode. It then restarts the app from its launcher intent and kills the current process.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.splash.AppBasicEnterDialog;

public final class EnterDialogClickListener implements View.OnClickListener {
    public final byte kind;
    public final AppBasicEnterDialog dialog;

    public EnterDialogClickListener(AppBasicEnterDialog appBasicEnterDialog, byte b) {
        this.kind = b;
        this.dialog = appBasicEnterDialog;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.kind;
        AppBasicEnterDialog appBasicEnterDialog = this.dialog;
        switch (b) {
            case 0:
                AppBasicEnterDialog.Companion companion = AppBasicEnterDialog.Companion;
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
                // host has saved its state.
                appBasicEnterDialog.dismissAllowingStateLoss();
                return;
            case 1:
                AppBasicEnterDialog.Companion companion2 = AppBasicEnterDialog.Companion;
                appBasicEnterDialog.dismissAllowingStateLoss();
                return;
            default:
                AppBasicEnterDialog.Companion companion3 = AppBasicEnterDialog.Companion;
                // The logout and both store edits must run before the relaunch, because nothing
                // after killProcess executes in this process.
                AuthStore.Companion.getInstance().logout();
                MmkvStore.getMmkv().putBoolean("privacy_basic_mode", true);
                MmkvStore.remove("privacy_confirm_version");
                Context requireContext = appBasicEnterDialog.requireContext();
                requireContext.getClass();
                // If the package has no launcher activity the intent is null, and the error path
                // below runs instead of a restart.
                Intent launchIntentForPackage = requireContext.getPackageManager().getLaunchIntentForPackage(requireContext.getPackageName());
                if (launchIntentForPackage != null) {
                    // Relaunch in a fresh task, then end the current process
                    launchIntentForPackage.setFlags(268468224);
                    appBasicEnterDialog.startActivity(launchIntentForPackage);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    return;
                }
                EventDispatcher2.throwIllegalArgument("Required value was null.");
        }
    }
}
