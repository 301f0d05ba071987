/*
 * Wraps a layout made of a single TextView, which is the root itself. getRoot returns it typed as
 * TextView, so text can be set without a cast.
 */
package com.velvoto.crucio.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLiveDonateRankFooterBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    private ItemLiveDonateRankFooterBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
