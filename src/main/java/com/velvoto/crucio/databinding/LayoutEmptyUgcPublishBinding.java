/*
 * Binds a layout whose root is a ConstraintLayout and exposes that root through the ViewBinding
 * contract. The private constructor fixes the root once, and getRoot returns the same instance on
 * every call.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyUgcPublishBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    private LayoutEmptyUgcPublishBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
                                         @NonNull TextView titleView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
