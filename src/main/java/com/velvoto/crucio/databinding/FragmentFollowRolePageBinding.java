/*
 * Wraps a LinearLayout-rooted page that holds a toolbar with its title text, a pull-to-refresh
 * container, a recycler list and an empty-state view. Callers get an instance from bind. It finds
 * all five children by ID beneath the root and fails fast with a NullPointerException naming the
 * first one it cannot find.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public final class FragmentFollowRolePageBinding implements ViewBinding {
    private final LinearLayout rootLayout;
    public final EmptyView emptyView;
    public final RecyclerView recyclerView;
    public final SmoothRefreshLayout refreshLayout;
    public final Toolbar toolbarLayout;
    public final TextView toolbarTitle;

    private FragmentFollowRolePageBinding(LinearLayout rootView, EmptyView emptyView, RecyclerView recyclerView, SmoothRefreshLayout refreshLayout, Toolbar toolbarLayout, TextView toolbarTitle) {
        this.rootLayout = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbarLayout = toolbarLayout;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Checks empty_view, recycler_view, refresh_layout, toolbar_layout and toolbar_title in that
     * order. findViewById searches the root and all its descendants, so the views may sit at any
     * depth. A view found under the right ID but of another class fails its assignment with
     * ClassCastException, not with the missing-view error.
     */
    public static FragmentFollowRolePageBinding bind(View rootView) {
        int id = R.id.empty_view;
        EmptyView emptyView = rootView.findViewById(id);
        if (emptyView != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView != null) {
                id = R.id.refresh_layout;
                SmoothRefreshLayout refreshLayout = rootView.findViewById(id);
                if (refreshLayout != null) {
                    id = R.id.toolbar_layout;
                    Toolbar toolbarLayout = rootView.findViewById(id);
                    if (toolbarLayout != null) {
                        id = R.id.toolbar_title;
                        TextView toolbarTitle = rootView.findViewById(id);
                        if (toolbarTitle != null) {
                            // Reached only once all five lookups are non-null. The root itself
                            // must be a LinearLayout for this cast to succeed.
                            return new FragmentFollowRolePageBinding((LinearLayout) rootView, emptyView, recyclerView, refreshLayout, toolbarLayout, toolbarTitle);
                        }
                    }
                }
            }
        }
        // id still holds the ID of the lookup that returned null, so the message names exactly
        // that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
