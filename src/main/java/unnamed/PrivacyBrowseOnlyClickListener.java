/*
 * A clickable link span in the splash privacy text. Clicking it opens the browse-only mode
 * introduction page in the in-app web view activity.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.feature.splash.SplashPrivacyFragment;
import com.velvoto.crucio.feature.web.android.AndroidWebViewActivity;

public final class PrivacyBrowseOnlyClickListener extends LinkSpan {
    public final SplashPrivacyFragment fragment;

    public PrivacyBrowseOnlyClickListener(SplashPrivacyFragment splashPrivacyFragment, int textColor) {
        super(Integer.valueOf(textColor), false);
        this.fragment = splashPrivacyFragment;
    }

    @Override // unnamed.LinkSpan
    public final void onLinkClick(View view) {
        view.getClass();
        AndroidWebViewActivity.Companion launcher = AndroidWebViewActivity.Companion;
        // requireActivity throws IllegalStateException if the fragment is detached when the link
        // is tapped.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        requireActivity.getClass();
        DomainConfig.instance.getClass();
        ApiUrl.INSTANCE.getClass();
        // Only the relative path is fixed here; ApiUrl.toHttpsCdnUrl builds the rest of the
        // address.
        String url = ApiUrl.toHttpsCdnUrl("/legal/browse_only_mode_intro");
        launcher.getClass();
        launcher.start(requireActivity, url);
    }
}
