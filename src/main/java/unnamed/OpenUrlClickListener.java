/*
 * Click handler for the product purchase dialog. It sends a URL from the product response through
 * DeepLinkRouter, using the dialog's host activity. Kind 0 opens the product detail URL, and any
 * other kind opens the service agreement URL.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.base.instances.DeepLinkRouter;
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog;

public final class OpenUrlClickListener implements View.OnClickListener {
    public final byte kind;
    public final BuyXygFragmentDialog fragment;
    public final XygProductResponse productInfo;


    public OpenUrlClickListener(BuyXygFragmentDialog buyXygFragmentDialog, XygProductResponse xygProductResponse, byte b) {
        this.kind = b;
        this.fragment = buyXygFragmentDialog;
        this.productInfo = xygProductResponse;
    }

    @Override
    public final void onClick(View view) {
        BuyXygFragmentDialog buyXygFragmentDialog;
        byte b = this.kind;
        XygProductResponse xygProductResponse = this.productInfo;
        BuyXygFragmentDialog buyXygFragmentDialog2 = this.fragment;
        BuyXygFragmentDialog.BuyXygDialogCompanion buyXygDialogCompanion;
        switch (b) {
            case 0:
                buyXygDialogCompanion = BuyXygFragmentDialog.Companion;
                buyXygFragmentDialog = buyXygFragmentDialog2;
                // requireActivity throws IllegalStateException when the dialog is not attached to
                // an activity.
                FragmentActivity requireActivity = buyXygFragmentDialog.requireActivity();
                requireActivity.getClass();
                // Uri.parse throws NullPointerException on a null URL; the getClass call after it
                // only forces a null check.
                Uri parse = Uri.parse(xygProductResponse.getDetail().url);
                parse.getClass();
                DeepLinkRouter.route(requireActivity, parse);
                return;
            default:
                buyXygDialogCompanion = BuyXygFragmentDialog.Companion;
                buyXygFragmentDialog = buyXygFragmentDialog2;
                FragmentActivity requireActivity2 = buyXygFragmentDialog.requireActivity();
                requireActivity2.getClass();
                // Same flow as kind 0, except the URL comes from the serviceAgreement field rather
                // than from the detail object.
                Uri parse2 = Uri.parse(xygProductResponse.serviceAgreement.url);
                parse2.getClass();
                DeepLinkRouter.route(requireActivity2, parse2);
                return;
        }
    }
}
