/*
 * Click listener for the exit dialog's buttons. Variant 0 dismisses the dialog, and any other
 * variant finishes the host activity instead.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.splash.AppBasicExitDialog;

public final class AppExitDialogClickListener implements View.OnClickListener {
    public AppExitDialogClickListener(AppBasicExitDialog appBasicExitDialog, byte variant) {
        this.variant = variant;
        this.this$0 = appBasicExitDialog;
    }

    private final void onClick$lambda$1(View view) {
        AppBasicExitDialog.Companion companion = AppBasicExitDialog.Companion;
        // requireActivity throws if the dialog is not attached to an activity, so this click only
        // works while the dialog is attached.
        this.this$0.requireActivity().finish();
    }

    private final void onClick$lambda$0(View view) {
        AppBasicExitDialog.Companion companion = AppBasicExitDialog.Companion;
        // Allowing state loss lets the dismiss go through even after the activity has saved its
        // state.
        this.this$0.dismissAllowingStateLoss();
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                onClick$lambda$0(view);
                break;
            default:
                onClick$lambda$1(view);
                break;
        }
    }

    public final AppBasicExitDialog this$0;
    public final byte variant;
}
