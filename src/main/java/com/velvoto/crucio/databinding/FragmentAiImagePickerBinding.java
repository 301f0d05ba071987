/*
 * Binds the AI image picker screen, whose root is a ConstraintLayout. bind checks five child ids
 * in sequence: background, empty state, list, refresh container and toolbar. It constructs the
 * binding only if all five are present. Otherwise it logs the resource name of the first absent
 * one and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class FragmentAiImagePickerBinding implements ViewBinding {
    /**
     * Root passed to bind and cast to ConstraintLayout; getRoot and getRootLayout both return it.
     */
    public final ConstraintLayout rootView;

    public final EmptyView emptyView;

    public final RecyclerView recyclerView;

    public final SmoothRefreshLayout refreshLayout;

    public final MaterialToolbar toolbar;

    /**
     * Private, so only bind creates instances, after each argument has passed its null check.
     */
    private FragmentAiImagePickerBinding(ConstraintLayout rootView, ImageView backgroundView,
            EmptyView emptyView, RecyclerView recyclerView,
            SmoothRefreshLayout refreshLayout, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * background_view is checked first, so a layout without it fails before the list or toolbar
     * are looked for.
     */
    public static FragmentAiImagePickerBinding bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be named afterwards.
        int id;
        missingId: {
            id = R.id.background_view;
            ImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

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

            id = R.id.refresh_layout;
            SmoothRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after all five
            // lookups succeeded.
            return new FragmentAiImagePickerBinding((ConstraintLayout) rootView, backgroundView, emptyView,
                    recyclerView, refreshLayout, toolbar);
        }
        // Reached only through a break; id still names the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.error("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read rootView under the name rootLayout. */
    public ConstraintLayout getRootLayout() {
        return rootView;
    }
}
