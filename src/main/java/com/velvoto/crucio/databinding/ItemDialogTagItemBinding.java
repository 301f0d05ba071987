/*
 * Inflates item_dialog_tag_item, whose root view is itself the TagView, and wraps it as a binding
 * without any child lookups. The three-argument inflate delegates to the two-argument one and then
 * optionally adds the root to parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;
import com.velvoto.crucio.view.widget.TagView;

import unnamed.Logger2;

public final class ItemDialogTagItemBinding implements ViewBinding {
    @NonNull
    public final TagView rootView;

    private ItemDialogTagItemBinding(@NonNull TagView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemDialogTagItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // The tree is inflated detached, so the root gains a parent only through the
        // attachToParent overload or the caller.
        View rootView = inflater.inflate(R.layout.item_dialog_tag_item, parent, false);
        if (rootView == null) {
            Logger2.i("rootView");
            return null;
        }

        // The cast requires the layout's root element to be a TagView.
        return new ItemDialogTagItemBinding((TagView) rootView);
    }

    @NonNull
    public static ItemDialogTagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemDialogTagItemBinding binding = inflate(inflater, parent);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly. The root was inflated detached, so adding it here attaches it exactly once.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
