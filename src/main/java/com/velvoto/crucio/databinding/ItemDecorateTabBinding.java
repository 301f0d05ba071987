/*
 * Holds the root ConstraintLayout of a decoration tab item and returns it from getRoot, which
 * callers use to place the row in a parent; no child view is kept in a field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemDecorateTabBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    private ItemDecorateTabBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
            @NonNull SkyStateButton textView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
