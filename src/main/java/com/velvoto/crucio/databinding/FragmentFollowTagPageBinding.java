/*
 * Gives typed access to a FrameLayout-rooted page with an empty-state view, a recycler list and a
 * pull-to-refresh container. bind looks up the three by ID under a given root and either builds
 * the binding or throws with the name of the absent view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public final class FragmentFollowTagPageBinding implements ViewBinding {
    private final FrameLayout rootLayout;
    public final EmptyView emptyView;
    public final RecyclerView recyclerView;
    public final SmoothRefreshLayout refreshLayout;

    private FragmentFollowTagPageBinding(FrameLayout rootView, EmptyView emptyView, RecyclerView recyclerView, SmoothRefreshLayout refreshLayout) {
        this.rootLayout = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Lookups run empty_view, recycler_view, refresh_layout. A null result skips the rest, so if
     * recycler_view is absent, refresh_layout is never searched.
     */
    public static FragmentFollowTagPageBinding bind(View rootView) {
        int id = R.id.empty_view;
        EmptyView emptyView = rootView.findViewById(id);
        if (emptyView != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView != null) {
                id = R.id.refresh_layout;
                SmoothRefreshLayout refreshLayout = rootView.findViewById(id);
                if (refreshLayout != null) {
                    return new FragmentFollowTagPageBinding((FrameLayout) rootView, emptyView, recyclerView, refreshLayout);
                }
            }
        }
        // The throw is the only exit when a lookup fails. The message appends the full resource
        // name to a fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
