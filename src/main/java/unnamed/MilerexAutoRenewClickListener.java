/*
 * Link span that, when clicked, opens the auto-renewal agreement page in WebViewActivity. The page
 * path is turned into an HTTPS CDN address, and the activity is started from the one hosting the
 * confirm dialog.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.feature.milerex.dialog.MilerexAutoRenewConfirmDialog;
import com.velvoto.crucio.feature.web.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Clickable span that opens the milerex auto-renewal agreement page.
 */
public final class MilerexAutoRenewClickListener extends LinkSpan {
    public final MilerexAutoRenewConfirmDialog dialog;

    public MilerexAutoRenewClickListener(MilerexAutoRenewConfirmDialog milerexAutoRenewConfirmDialog, int color) {
        super(Integer.valueOf(color), true);
        this.dialog = milerexAutoRenewConfirmDialog;
    }

    @Override
    public final void onLinkClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        WebViewActivity.Companion companion = WebViewActivity.Companion;
        // requireActivity throws IllegalStateException if the dialog is no longer attached to an
        // activity when the link is clicked.
        FragmentActivity requireActivity = this.dialog.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        ApiUrl.INSTANCE.getClass();
        WebViewActivity.start(requireActivity, ApiUrl.toHttpsCdnUrl("/legal/milerex_auto_renewal_agreement"), false);
    }
}
