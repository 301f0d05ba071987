package unnamed;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.velvoto.crucio.feature.splash.AppBasicExitDialog;
import com.velvoto.crucio.feature.web.android.AndroidWebViewActivity;

/**
 * The exit dialog's privacy-policy link: it opens the privacy page in the in-app web view.
 */
public final class ExitDialogSpanHandler extends LinkSpan {
    public final AppBasicExitDialog dialog;

    public ExitDialogSpanHandler(@NonNull AppBasicExitDialog dialog, @ColorInt int color) {
        super(color, false);
        this.dialog = dialog;
    }

    @Override
    public final void onLinkClick(@NonNull View widget) {
        AndroidWebViewActivity.Companion.start(dialog.requireActivity(), DomainConfig.getPrivacyUrl());
    }
}
