/*
 * Wraps an already inflated view tree with typed references to its root LinearLayout and four
 * required children: an empty-state view, an action button, a RecyclerView and a
 * SmoothRefreshLayout. The static bind method looks each child up by resource ID and builds the
 * holder only when all four are found; otherwise it throws.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public final class FragmentUgcCollectionPageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final AppStyleButton actionButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmoothRefreshLayout refreshLayout;

    /**
     * Private, so bind is the only way to create an instance, and every field is set from a lookup
     * that succeeded.
     */
    private FragmentUgcCollectionPageBinding(@NonNull LinearLayout rootView, @NonNull EmptyView emptyView,
            @NonNull AppStyleButton actionButton, @NonNull RecyclerView recyclerView,
            @NonNull SmoothRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUgcCollectionPageBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it still names the child that
        // was not found.
        int id;
        // Any failed lookup breaks out of this labeled block and falls through to the throw below;
        // the normal path returns from inside it.
        missingId: {
            id = 2131362885;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = 2131364504;
            AppStyleButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131364672;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131364677;
            SmoothRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a LinearLayout raises
            // ClassCastException here.
            return new FragmentUgcCollectionPageBinding((LinearLayout) rootView, emptyView, actionButton,
                    recyclerView, refreshLayout);
        }
        // Turns the numeric ID into its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
