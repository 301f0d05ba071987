/*
 * Wraps a layout whose root is a TagView. It also keeps a tagView field of the same type, which
 * the constructor sets separately from the root.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.view.widget.TagView;

public final class ItemUgcCategoryBinding implements ViewBinding {
    @NonNull
    private final TagView rootView;

    @NonNull
    public final TagView tagView;

    private ItemUgcCategoryBinding(@NonNull TagView rootView,
                                   @NonNull TagView tagView) {
        this.rootView = rootView;
        this.tagView = tagView;
    }

    @Override
    @NonNull
    public TagView getRoot() {
        return rootView;
    }
}
