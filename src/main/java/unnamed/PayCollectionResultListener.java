/*
 * Takes fragment results that carry a bundle_count int and writes the value into the pay
 * collection view model. Kind 0 sets selectedCount, and any other kind sets bundleCount. The
 * request key argument is not read.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;

public final class PayCollectionResultListener implements FragmentResultListener {
    public final byte kind;
    public final PayCollection2Fragment fragment;

    public PayCollectionResultListener(PayCollection2Fragment payCollection2Fragment, byte b) {
        this.kind = b;
        this.fragment = payCollection2Fragment;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        switch (this.kind) {
            case 0:
                PayCollection2Fragment.Companion companion = PayCollection2Fragment.Companion;
                // A missing key gives the -1 default. That value, like zero or any negative
                // number, is ignored, so the stored count keeps its previous value.
                int i = bundle.getInt("bundle_count", -1);
                if (i > 0) {
                    this.fragment.getViewModel().selectedCount.setValue(Integer.valueOf(i));
                    return;
                }
                return;
            default:
                PayCollection2Fragment.Companion companion2 = PayCollection2Fragment.Companion;
                int i2 = bundle.getInt("bundle_count", -1);
                if (i2 > 0) {
                    this.fragment.getViewModel().bundleCount.setValue(Integer.valueOf(i2));
                    return;
                }
                return;
        }
    }
}
