/*
 * Wraps an empty recommend-story layout, which has only a title text view under its root
 * ConstraintLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyLiveRecommendStoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The layout's only child reference, so any empty-state text is set here.
     */
    @NonNull
    public final TextView emptyTitle;

    private LayoutEmptyLiveRecommendStoryBinding(@NonNull ConstraintLayout rootView,
                                                @NonNull TextView emptyTitle) {
        this.rootView = rootView;
        this.emptyTitle = emptyTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
