package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.splash.SplashPrivacyFragment;
import com.velvoto.crucio.feature.web.android.AndroidWebViewActivity;

/**
 * Span whose click opens the user agreement (EULA) page in the in-app web view, using the
 * fragment's host activity.
 */
public final class AgreementLinkClickListener extends LinkSpan {
    public final SplashPrivacyFragment fragment;

    public AgreementLinkClickListener(SplashPrivacyFragment fragment, int color) {
        super(Integer.valueOf(color), false);
        this.fragment = fragment;
    }

    @Override
    public final void onLinkClick(View widget) {
        FragmentActivity requireActivity = fragment.requireActivity();
        String eulaUrl = DomainConfig.getEulaUrl();
        AndroidWebViewActivity.Companion.start(requireActivity, eulaUrl);
    }
}
