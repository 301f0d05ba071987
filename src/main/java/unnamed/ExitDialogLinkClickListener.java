/*
 * Clickable link span for the basic exit dialog. A tap opens the EULA address from DomainConfig in
 * the in-app web view activity, launched from the dialog's hosting activity.
 */
package unnamed;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.velvoto.crucio.feature.splash.AppBasicExitDialog;
import com.velvoto.crucio.feature.web.android.AndroidWebViewActivity;

public final class ExitDialogLinkClickListener extends LinkSpan {
    public final AppBasicExitDialog dialog;

    public ExitDialogLinkClickListener(@NonNull AppBasicExitDialog dialog, @ColorInt int color) {
        super(color, false);
        this.dialog = dialog;
    }

    @Override
    public final void onLinkClick(@NonNull View widget) {
        AndroidWebViewActivity.Companion.start(dialog.requireActivity(), DomainConfig.INSTANCE.getEulaUrl());
    }
}
