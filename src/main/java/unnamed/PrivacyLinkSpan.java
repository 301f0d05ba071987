/*
 * A clickable LinkSpan that opens the URL from DomainConfig.getPrivacyUrl in WebViewActivity,
 * using the context of the fragment it was built with.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvoto.crucio.feature.web.WebViewActivity;

public final class PrivacyLinkSpan extends LinkSpan {
    public final Fragment fragment;

    public PrivacyLinkSpan(Fragment accountFaceVerify2StandaloneFragment, int i) {
        super(Integer.valueOf(i), true);
        this.fragment = accountFaceVerify2StandaloneFragment;
    }

    @Override
    public final void onLinkClick(View view) {
        view.getClass();
        WebViewActivity.Companion intentFactory = WebViewActivity.Companion;
        // requireContext throws IllegalStateException if the fragment is detached when the link is
        // clicked.
        Context requireContext = this.fragment.requireContext();
        DomainConfig.instance.getClass();
        WebViewActivity.start(requireContext, DomainConfig.getPrivacyUrl(), false);
    }
}
