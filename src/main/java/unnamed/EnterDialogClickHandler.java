/*
 * Link span on the app's enter dialog whose click opens the privacy URL from DomainConfig in the
 * in-app web view, started from the dialog's host activity.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.splash.AppBasicEnterDialog;
import com.velvoto.crucio.feature.web.android.AndroidWebViewActivity;

public final class EnterDialogClickHandler extends LinkSpan {
    public final AppBasicEnterDialog dialog;

    public EnterDialogClickHandler(AppBasicEnterDialog appBasicEnterDialog, int i) {
        // The int is boxed and passed up to LinkSpan together with false.
        super(Integer.valueOf(i), false);
        this.dialog = appBasicEnterDialog;
    }

    // Opens the privacy page in the in-app web view.
    @Override
    public final void onLinkClick(View widget) {
        AndroidWebViewActivity.Companion launcher = AndroidWebViewActivity.Companion;
        // requireActivity throws IllegalStateException if the dialog is not attached to an
        // activity when the link is clicked.
        FragmentActivity requireActivity = this.dialog.requireActivity();
        String privacyUrl = DomainConfig.getPrivacyUrl();
        launcher.start(requireActivity, privacyUrl);
    }
}
