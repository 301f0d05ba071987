/*
 * Binds the item_index_module_story_multiple_tab layout, a FrameLayout root holding a loading
 * view, a recycler view and a tab strip, to one object with a public final field per view. inflate
 * builds the layout and passes its root to bind; callers holding a root already can call bind
 * directly. bind looks each child up once, and the fields are then read with no further lookups.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.PriorityRecyclerView;
import com.velvoto.theme.loading.LoadingView;

import li.etc.widget.SmartTabLayout3;

/**
 * ItemIndexModuleStoryMultipleTabBinding
 * 备注：多tab故事
 */
public final class ItemIndexModuleStoryMultipleTabBinding implements ViewBinding {
    /**
     * Root of the layout; getRoot returns this same object.
     */
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final PriorityRecyclerView recyclerView;

    @NonNull
    public final SmartTabLayout3 tabLayout;

    private ItemIndexModuleStoryMultipleTabBinding(@NonNull FrameLayout rootView,
                                                   @NonNull LoadingView loadingView,
                                                   @NonNull PriorityRecyclerView recyclerView,
                                                   @NonNull SmartTabLayout3 tabLayout) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndexModuleStoryMultipleTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root instead of parent,
        // which bind needs; passing parent still gives the root layout params for that container.
        View root = inflater.inflate(R.layout.item_index_module_story_multiple_tab, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIndexModuleStoryMultipleTabBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Each step sets id before its lookup, so the first null leaves the block with id naming
        // that view and the later views are not searched. If both recycler_view and tab_layout are
        // missing, the message names recycler_view.
        missingId: {
            id = R.id.loading_view;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            PriorityRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            SmartTabLayout3 tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // The cast needs the root itself to be a FrameLayout; any other type throws
            // ClassCastException here.
            return new ItemIndexModuleStoryMultipleTabBinding((FrameLayout) rootView, loadingView, recyclerView,
                    tabLayout);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
