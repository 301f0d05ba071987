package unnamed;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.velvoto.crucio.feature.splash.AppBasicEnterDialog;
import com.velvoto.crucio.feature.web.android.AndroidWebViewActivity;

/**
 * The enter dialog's user-agreement link: it opens the EULA page in the in-app web view.
 */
public final class EnterDialogSpanHandler extends LinkSpan {
    public final AppBasicEnterDialog dialog;

    public EnterDialogSpanHandler(@NonNull AppBasicEnterDialog dialog, @ColorInt int color) {
        super(color, false);
        this.dialog = dialog;
    }

    @Override
    public final void onLinkClick(@NonNull View widget) {
        AndroidWebViewActivity.Companion.start(dialog.requireActivity(), DomainConfig.getEulaUrl());
    }
}
