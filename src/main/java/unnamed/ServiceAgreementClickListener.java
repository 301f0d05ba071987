package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.web.WebViewActivity;

/**
 * Link span in the agreement text that opens the service agreement (EULA) page in the in-app web view.
 */
public final class ServiceAgreementClickListener extends LinkSpan {
    public final LandingActivity activity;

    public ServiceAgreementClickListener(LandingActivity landingActivity, int color) {
        // Same span style as the privacy link beside it: the given colour, no underline.
        super(Integer.valueOf(color), true);
        this.activity = landingActivity;
    }

    @Override
    public final void onLinkClick(View view) {
        // The URL is read each click, so it follows the current domain config.
        WebViewActivity.start(this.activity, DomainConfig.getEulaUrl(), false);
    }
}
