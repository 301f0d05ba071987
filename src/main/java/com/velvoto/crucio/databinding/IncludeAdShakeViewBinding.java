/*
 * Binds a layout whose only view is a SimpleDraweeView, so the root is also the single view
 * reference. inflate creates that view and hands it to the private constructor.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

public final class IncludeAdShakeViewBinding implements ViewBinding {
    @NonNull
    public final SimpleDraweeView rootView;

    private IncludeAdShakeViewBinding(@NonNull SimpleDraweeView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public SimpleDraweeView getRoot() {
        return rootView;
    }

    /** The layout's root is the SimpleDraweeView itself; it is inflated without a parent. */
    @NonNull
    public static IncludeAdShakeViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Because there is no parent, the root's XML layout parameters are not applied. The cast
        // holds only while the layout's root stays a SimpleDraweeView.
        return new IncludeAdShakeViewBinding(
                (SimpleDraweeView) inflater.inflate(R.layout.include_ad_shake_view, null, false));
    }
}
