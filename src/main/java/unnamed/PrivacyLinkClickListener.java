/*
 * A link span on the splash privacy screen. Clicking it opens the privacy URL from DomainConfig in
 * the web view activity, started from the fragment's activity.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.splash.SplashPrivacyFragment;
import com.velvoto.crucio.feature.web.android.AndroidWebViewActivity;

public final class PrivacyLinkClickListener extends LinkSpan {
    public final SplashPrivacyFragment fragment;

    public PrivacyLinkClickListener(SplashPrivacyFragment splashPrivacyFragment, int i) {
        // The int is boxed and passed to LinkSpan together with false.
        super(Integer.valueOf(i), false);
        this.fragment = splashPrivacyFragment;
    }

    @Override
    public final void onLinkClick(View view) {
        view.getClass();
        AndroidWebViewActivity.Companion launcher = AndroidWebViewActivity.Companion;
        // requireActivity throws IllegalStateException if the fragment is not attached, so a click
        // after detaching fails here.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        requireActivity.getClass();
        DomainConfig.INSTANCE.getClass();
        // The URL is looked up on every click, not cached when the span is created.
        String url = DomainConfig.getPrivacyUrl();
        launcher.getClass();
        launcher.start(requireActivity, url);
    }
}
