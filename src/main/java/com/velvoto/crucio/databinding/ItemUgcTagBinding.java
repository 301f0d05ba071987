/*
 * Wraps a layout made of a single TagView; the root is the only view held and is reached through
 * getRoot.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.view.widget.TagView;

public final class ItemUgcTagBinding implements ViewBinding {
    @NonNull
    private final TagView rootView;

    private ItemUgcTagBinding(@NonNull TagView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TagView getRoot() {
        return rootView;
    }
}
