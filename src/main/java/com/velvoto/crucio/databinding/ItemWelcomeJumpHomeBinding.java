/*
 * Holds a LinearLayout root and a single SkyStateButton, jumpTv. Both are set once by the private
 * constructor, and the root comes back from getRoot as a LinearLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemWelcomeJumpHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SkyStateButton jumpTv;

    private ItemWelcomeJumpHomeBinding(@NonNull LinearLayout rootView,
                                       @NonNull SkyStateButton jumpTv) {
        this.rootView = rootView;
        this.jumpTv = jumpTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
