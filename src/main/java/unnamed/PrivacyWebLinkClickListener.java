/*
 * Clickable link span for the splash privacy screen. A click opens the EULA address from
 * DomainConfig in the in-app web view activity, started from the fragment's host activity.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.splash.SplashPrivacyFragment;
import com.velvoto.crucio.feature.web.android.AndroidWebViewActivity;

public final class PrivacyWebLinkClickListener extends LinkSpan {
    public final SplashPrivacyFragment fragment;

    public PrivacyWebLinkClickListener(SplashPrivacyFragment fragment, int linkColor) {
        // The color is boxed to Integer for the LinkSpan constructor.
        super(Integer.valueOf(linkColor), false);
        this.fragment = fragment;
    }

    @Override
    public final void onLinkClick(View widget) {
        AndroidWebViewActivity.Companion launcher = AndroidWebViewActivity.Companion;

        // requireActivity throws IllegalStateException if the fragment is not attached, so a click
        // after detach fails here.
        FragmentActivity fragmentActivity = fragment.requireActivity();
        // getClass() does nothing here except throw NullPointerException if the reference is null.
        DomainConfig.instance.getClass();
        launcher.getClass();
        launcher.start(fragmentActivity, DomainConfig.getEulaUrl());
    }
}
