/*
 * Keeps final references to three views of one layout: a LinearLayout root, a PriorityRecyclerView
 * and an inner LinearLayout, so callers reach them without id lookups. The private constructor
 * sets each field once, and getRoot returns the root typed as LinearLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.ui.widget.PriorityRecyclerView;

public final class IncludeVideoStoryEndStaffBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final PriorityRecyclerView recyclerView;

    @NonNull
    public final LinearLayout staffLayout;

    private IncludeVideoStoryEndStaffBinding(@NonNull LinearLayout rootView,
            @NonNull PriorityRecyclerView recyclerView,
            @NonNull LinearLayout staffLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.staffLayout = staffLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
