/*
 * Binds the search history section: a delete icon, a list and a title bar, all looked up under one
 * root. bind resolves them in the order delete, list, title and stops at the first one missing,
 * logging its resource name and returning null. The root is kept as a plain View, so unlike the
 * sibling bindings it needs no particular root class. The delete icon is reachable through
 * deleteView and two alias getters, which all return one object, so a listener set through any of
 * them replaces one set through another.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeSearchHistoryBinding implements ViewBinding {
    /**
     * Typed as View rather than a layout class, so bind stores whatever root it was given without
     * a cast.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final AppCompatImageView deleteView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout titleLayout;

    private IncludeSearchHistoryBinding(@NonNull View rootView, @NonNull AppCompatImageView deleteView,
            @NonNull RecyclerView recyclerView, @NonNull FrameLayout titleLayout) {
        this.rootView = rootView;
        this.deleteView = deleteView;
        this.recyclerView = recyclerView;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * On success every field is non-null. If more than one child is absent, only the earliest in
     * lookup order is logged; for example, with both the list and the title missing, only
     * search_history_recycler_view appears in the log.
     */
    public static IncludeSearchHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.search_history_delete_view;
            AppCompatImageView deleteView = ViewBindings.findChildViewById(rootView, id);
            if (deleteView == null) {
                break missingId;
            }

            id = R.id.search_history_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.search_history_title_layout;
            FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            // No cast is applied to rootView here, so this step cannot throw whatever the root's
            // class.
            return new IncludeSearchHistoryBinding(rootView, deleteView, recyclerView, titleLayout);
        }
        // id holds the last lookup attempted, which is the one that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read recyclerView under the name searchHistoryRecyclerView. */
    @NonNull
    public RecyclerView getSearchHistoryRecyclerView() {
        return recyclerView;
    }

    /** Callers read titleLayout under the name searchHistoryTitleLayout. */
    @NonNull
    public FrameLayout getSearchHistoryTitleLayout() {
        return titleLayout;
    }

    /** Callers read deleteView under the name removeAllView. */
    @NonNull
    public AppCompatImageView getRemoveAllView() {
        return deleteView;
    }

    /** Callers read deleteView under the name ivClear. */
    @NonNull
    public AppCompatImageView getIvClear() {
        // Same object as getRemoveAllView returns, and the same as the deleteView field.
        return deleteView;
    }
}
