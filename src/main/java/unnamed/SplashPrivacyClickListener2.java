/*
 * Link span that, when clicked, opens the privacy URL from DomainConfig in AndroidWebViewActivity,
 * started from the activity of the splash privacy fragment it holds.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.splash.SplashPrivacyFragment;
import com.velvoto.crucio.feature.web.android.AndroidWebViewActivity;

public final class SplashPrivacyClickListener2 extends LinkSpan {
    /**
     * Held until a click happens, since the activity is looked up only then.
     */
    public final SplashPrivacyFragment fragment;

    public SplashPrivacyClickListener2(SplashPrivacyFragment fragment, int color) {
        super(Integer.valueOf(color), false);
        this.fragment = fragment;
    }

    @Override
    public final void onLinkClick(View widget) {
        AndroidWebViewActivity.Companion launcher = AndroidWebViewActivity.Companion;
        // requireActivity throws IllegalStateException when the fragment has no activity, so a
        // click after detaching fails rather than launching.
        FragmentActivity requireActivity = fragment.requireActivity();
        // Read on each click rather than at construction.
        String privacyUrl = DomainConfig.getPrivacyUrl();
        launcher.start(requireActivity, privacyUrl);
    }
}
