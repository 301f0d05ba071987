/*
 * Serves two buttons of a permission request dialog. Kind 0 only dismisses the dialog. Any other
 * kind first tries to open the system app-details settings page for this package, then dismisses.
 * If starting that activity throws, a settings hint toast is shown instead. Either way, the dialog
 * is dismissed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import com.velvoto.crucio.ui.permission.BasePermissionRequestDialog;

// Dismisses the dialog, or first opens the app's system settings page.
public final class PermissionDialogClickListener implements View.OnClickListener {
    public final byte kind;
    public final BasePermissionRequestDialog dialog;

    public PermissionDialogClickListener(BasePermissionRequestDialog dialog, byte kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BasePermissionRequestDialog.Companion companion =
                        BasePermissionRequestDialog.Companion;
                dialog.dismissAllowingStateLoss();
                return;
            }
            default: {
                BasePermissionRequestDialog.Companion companion =
                        BasePermissionRequestDialog.Companion;
                UiHelper uiHelper = UiHelper.INSTANCE;
                // This call is outside the try block, so if the dialog is detached it throws here
                // rather than falling back to the toast.
                android.content.Context context = dialog.requireActivity();
                context.getClass();
                uiHelper.getClass();
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The "package" scheme with this app's package name tells the settings action
                    // whose details page to open.
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    // NEW_TASK starts the settings screen in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    // fall back to a toast
                    App.AppHolder.getClass();
                    // The hint text is looked up through the application context from
                    // App.getContext().
                    ToastUtils.showToast(
                            App.getContext().getString(R.string.permission_go_to_system_setting_tip));
                }
                // Reached after both a successful start and the toast fallback.
                dialog.dismissAllowingStateLoss();
                return;
            }
        }
    }
}
