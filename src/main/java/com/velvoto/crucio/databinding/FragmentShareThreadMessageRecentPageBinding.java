/*
 * Holds typed references to a frame root and four of its children: an empty-state view, a list, an
 * inner content frame and a toolbar. bind resolves them one at a time by id inside the root view.
 * It returns a binding only when all four are found, and otherwise throws on the first missing
 * one, naming its resource id.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class FragmentShareThreadMessageRecentPageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    private FragmentShareThreadMessageRecentPageBinding(@NonNull FrameLayout rootView,
            @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
            @NonNull FrameLayout contentLayout, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShareThreadMessageRecentPageBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order. For example, if the list is absent, id is left at
        // R.id.recycler_view and the content frame and toolbar are never searched.
        missingId: {
            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            // This frame is found as a child by id and is a separate view from the root frame that
            // getRoot returns.
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new FragmentShareThreadMessageRecentPageBinding((FrameLayout) rootView,
                    emptyView, recyclerView, contentLayout, toolbar);
        }
        // getResourceName turns the integer id into its full resource name for the message.
        // Throwing here, instead of returning a partial binding, keeps every field non-null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
