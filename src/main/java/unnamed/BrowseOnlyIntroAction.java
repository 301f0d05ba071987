/*
 * Makes a clickable text link in the basic entry dialog that opens the browse-only mode
 * introduction page in the in-app web view activity.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.feature.splash.AppBasicEnterDialog;
import com.velvoto.crucio.feature.web.android.AndroidWebViewActivity;

public final class BrowseOnlyIntroAction extends LinkSpan {
    public final AppBasicEnterDialog dialog;

    public BrowseOnlyIntroAction(AppBasicEnterDialog appBasicEnterDialog, int i) {
        // Passes the int, boxed, and false to the LinkSpan constructor.
        super(Integer.valueOf(i), false);
        this.dialog = appBasicEnterDialog;
    }

    @Override
    public final void onLinkClick(View it) {
        AndroidWebViewActivity.Companion companion = AndroidWebViewActivity.Companion;
        // requireActivity throws IllegalStateException when the dialog is detached, so a click
        // after detachment fails here.
        FragmentActivity activity = this.dialog.requireActivity();
        // These getClass calls only dereference the singletons and throw NullPointerException if
        // either is null.
        DomainConfig.getApiDomain().getClass();
        ApiUrl.INSTANCE.getClass();
        String url = ApiUrl.toHttpsCdnUrl("/legal/browse_only_mode_intro");
        companion.start(activity, url);
    }
}
