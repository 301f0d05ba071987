/*
 * Link span whose click opens the auto-renew agreement page in the in-app web view, using the
 * payment dialog's context to start the activity.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog;
import com.velvoto.crucio.feature.web.WebViewActivity;

public final class AutoRenewAgreementClickListener extends LinkSpan {
    public final VipPaymentDialog dialog;

    public AutoRenewAgreementClickListener(VipPaymentDialog vipPaymentDialog, int i) {
        super(Integer.valueOf(i), false);
        this.dialog = vipPaymentDialog;
    }

    @Override
    public final void onLinkClick(View view) {
        view.getClass();
        WebViewActivity.Companion companion = WebViewActivity.Companion;
        Context context = this.dialog.requireContext();
        DomainConfig.INSTANCE.getClass();
        ApiUrl.INSTANCE.getClass();
        // buildUrl turns the relative legal path into a full URL before the web view activity is
        // started.
        WebViewActivity.start(context, ApiUrl.buildUrl("/legal/svip/autorenew_agreement"), false);
    }
}
