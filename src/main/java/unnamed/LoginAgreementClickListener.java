/*
 * Clickable link span on the landing screen that opens the privacy URL from DomainConfig in
 * WebViewActivity.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.web.WebViewActivity;

public final class LoginAgreementClickListener extends LinkSpan {
    public LoginAgreementClickListener(LandingActivity landingActivity, int i) {
        // The int argument only reaches LinkSpan; a click always opens the same privacy URL.
        super(Integer.valueOf(i), true);
        this.activity = landingActivity;
    }

    @Override
    public final void onLinkClick(View view) {
        WebViewActivity.Companion companion = WebViewActivity.Companion;
        DomainConfig companion2 = DomainConfig.INSTANCE;
        String privacyUrl = DomainConfig.getPrivacyUrl();
        LandingActivity landingActivity = this.activity;
        WebViewActivity.start(landingActivity, privacyUrl, false);
    }

    public final LandingActivity activity;
}
