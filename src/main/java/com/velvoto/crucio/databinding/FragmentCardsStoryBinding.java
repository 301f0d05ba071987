/*
 * Binds the views of a CoordinatorLayout-rooted screen into typed public fields: an app bar, count
 * and title text views, an empty-state view, a recycler list and a subtitle view. Because the
 * constructor is private, bind is the only way to build one. It looks up each view by ID under the
 * given root and passes them all to the constructor, or throws if any is absent.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.button.CyveNia;

public final class FragmentCardsStoryBinding implements ViewBinding {
    private final CoordinatorLayout rootLayout;
    public final AppBarLayout appbarLayout;
    public final TextView countView;
    public final EmptyView emptyView;
    public final RecyclerView recyclerView;
    public final CyveNia subtitleView;
    public final TextView titleView;

    private FragmentCardsStoryBinding(CoordinatorLayout rootView, AppBarLayout appbarLayout, TextView countView, EmptyView emptyView, RecyclerView recyclerView, CyveNia subtitleView, TextView titleView) {
        this.rootLayout = rootView;
        this.appbarLayout = appbarLayout;
        this.countView = countView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Looks up views in a fixed order and overwrites id before each lookup. When a lookup returns
     * null, the nested ifs fall through with id still naming that first absent view. For example,
     * if count_view is missing, id holds R.id.count_view and the later lookups never run.
     */
    public static FragmentCardsStoryBinding bind(View rootView) {
        int id = R.id.appbar_layout;
        AppBarLayout appbarLayout = rootView.findViewById(id);
        if (appbarLayout != null) {
            id = R.id.count_view;
            TextView countView = rootView.findViewById(id);
            if (countView != null) {
                id = R.id.empty_view;
                EmptyView emptyView = rootView.findViewById(id);
                if (emptyView != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = rootView.findViewById(id);
                    if (recyclerView != null) {
                        id = R.id.subtitle_view;
                        CyveNia subtitleView = rootView.findViewById(id);
                        if (subtitleView != null) {
                            id = R.id.title_view;
                            TextView titleView = rootView.findViewById(id);
                            if (titleView != null) {
                                // The cast assumes the root passed in is a CoordinatorLayout. Any
                                // other type fails here with ClassCastException.
                                return new FragmentCardsStoryBinding((CoordinatorLayout) rootView, appbarLayout, countView, emptyView, recyclerView, subtitleView, titleView);
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric ID into its full resource name, so the exception message says which
        // view the layout lacks. Only a lookup that returned null leads here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
