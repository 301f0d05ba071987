/*
 * Wraps a layout whose root is itself a PriorityRecyclerView. inflate builds the tree and hands it
 * to bind, which casts the root and stores it under both field names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.ui.widget.PriorityRecyclerView;

public final class ItemIndexModuleLiveBinding implements ViewBinding {
    @NonNull
    public final PriorityRecyclerView rootView;

    @NonNull
    public final PriorityRecyclerView liveRecyclerView;

    private ItemIndexModuleLiveBinding(@NonNull PriorityRecyclerView rootView,
            @NonNull PriorityRecyclerView liveRecyclerView) {
        this.rootView = rootView;
        this.liveRecyclerView = liveRecyclerView;
    }

    @Override
    @NonNull
    public PriorityRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndexModuleLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the returned view the layout's own root, which
        // bind needs. Attaching is then done by hand, so a true attachToParent requires a non-null
        // parent.
        View root = inflater.inflate(2131559079, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIndexModuleLiveBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // One object fills both fields, and a root of any other type fails here with
        // ClassCastException.
        PriorityRecyclerView liveRecyclerView = (PriorityRecyclerView) rootView;

        return new ItemIndexModuleLiveBinding((PriorityRecyclerView) rootView, liveRecyclerView);
    }
}
