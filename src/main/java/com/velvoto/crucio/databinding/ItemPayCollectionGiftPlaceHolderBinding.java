/*
 * Wraps a layout whose root is a FrameLayout and binds no child views, so the binding holds only
 * that root. inflate inflates the layout unattached, adds it to the parent when asked, and passes
 * the root to bind.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemPayCollectionGiftPlaceHolderBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    private ItemPayCollectionGiftPlaceHolderBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPayCollectionGiftPlaceHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached makes inflate return this layout's root rather than the parent. The
        // root is then added to the parent by hand.
        View root = inflater.inflate(2131559294, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPayCollectionGiftPlaceHolderBinding bind(@NonNull View rootView) {
        // The explicit check is needed because casting null succeeds in Java. Without it, a null
        // root would be stored in the field instead of failing here with a message naming
        // rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemPayCollectionGiftPlaceHolderBinding((FrameLayout) rootView);
    }
}
