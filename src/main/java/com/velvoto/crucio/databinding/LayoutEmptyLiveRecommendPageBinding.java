/*
 * Pairs an empty recommend-page layout's root ConstraintLayout with its image and title text view,
 * so callers can set them without lookups.
 */
package com.velvoto.crucio.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyLiveRecommendPageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final TextView emptyTitle;

    private LayoutEmptyLiveRecommendPageBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull ImageView emptyImage, @NonNull TextView emptyTitle) {
        this.rootView = rootView;
        this.emptyImage = emptyImage;
        this.emptyTitle = emptyTitle;
    }

    /**
     * Returns the root as a ConstraintLayout, sparing callers a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
