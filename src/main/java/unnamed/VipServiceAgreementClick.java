/*
 * A clickable text link in VipPaymentDialog that opens the SVIP service agreement page in
 * WebViewActivity.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog;
import com.velvoto.crucio.feature.web.WebViewActivity;

public final class VipServiceAgreementClick extends LinkSpan {
    public final VipPaymentDialog dialog;

    public VipServiceAgreementClick(VipPaymentDialog vipPaymentDialog, int i) {
        // Boxes the int to Integer and passes it, together with false, to the LinkSpan
        // constructor.
        super(Integer.valueOf(i), false);
        this.dialog = vipPaymentDialog;
    }

    @Override
    public final void onLinkClick(View view) {
        WebViewActivity.Companion companion = WebViewActivity.Companion;

        Context context = this.dialog.requireContext();
        DomainConfig.instance.getClass();
        ApiUrl.INSTANCE.getClass();
        // ApiUrl turns the relative path into an HTTPS CDN address before the page opens; the last
        // argument to open is false.
        WebViewActivity.open(context, ApiUrl.toHttpsCdnUrl("/legal/svip/service_agreement"), false);
    }
}
