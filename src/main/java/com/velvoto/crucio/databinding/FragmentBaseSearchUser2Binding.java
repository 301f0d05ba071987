/*
 * Binds the views of a user-search screen: a search text field with a clear icon and a cancel
 * text, a results list, an empty view and a content layout. bind finds each child by ID and
 * constructs the binding only when all six exist; otherwise it logs the missing ID's resource name
 * and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

/**
 * Fields are final and fixed at construction, so a binding belongs to one inflated tree.
 */
public final class FragmentBaseSearchUser2Binding implements ViewBinding {
    @NonNull
    public final TextView cancelView;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The same object as the view passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView searchCleanView;

    /**
     * An AppCompatEditText, so text entry goes through this field rather than through cancelView.
     */
    @NonNull
    public final AppCompatEditText searchTextView;

    @NonNull
    public final LinearLayout contentLayout;

    private FragmentBaseSearchUser2Binding(@NonNull ConstraintLayout rootLayout,
                                           @NonNull TextView cancelView, @NonNull EmptyView emptyView,
                                           @NonNull RecyclerView recyclerView, @NonNull ImageView searchCleanView,
                                           @NonNull AppCompatEditText searchTextView, @NonNull LinearLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.cancelView = cancelView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.searchCleanView = searchCleanView;
        this.searchTextView = searchTextView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * rootView must already be inflated from this layout; only its descendants are searched.
     */
    @NonNull
    public static FragmentBaseSearchUser2Binding bind(@NonNull View rootView) {
        // Keeps the ID of the lookup in progress, so after a failure the log names it; if
        // search_clean_view is missing, id equals R.id.search_clean_view at the log.
        int id;
        missingId: {
            id = R.id.cancel_view;
            TextView cancelView = ViewBindings.findChildViewById(rootView, id);
            if (cancelView != null) {
                id = R.id.empty_view;
                EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
                if (emptyView != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.search_clean_view;
                        ImageView searchCleanView = ViewBindings.findChildViewById(rootView, id);
                        if (searchCleanView != null) {
                            id = R.id.search_text_view;
                            AppCompatEditText searchTextView = ViewBindings.findChildViewById(rootView, id);
                            if (searchTextView != null) {
                                // This last lookup tests for null and breaks out instead of
                                // nesting, reaching the same log with id set to content_layout.
                                id = R.id.content_layout;
                                LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                if (contentLayout == null) {
                                    break missingId;
                                }

                                // Reached only when all six lookups succeed; the cast requires a
                                // ConstraintLayout root and throws ClassCastException otherwise.
                                return new FragmentBaseSearchUser2Binding((ConstraintLayout) rootView, cancelView,
                                        emptyView, recyclerView, searchCleanView, searchTextView, contentLayout);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields a name of the form package:id/entry, for example one ending in
        // id/cancel_view.
        Logger2.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Callers receive null for any missing view and must check before using the binding.
        return null;
    }
}
