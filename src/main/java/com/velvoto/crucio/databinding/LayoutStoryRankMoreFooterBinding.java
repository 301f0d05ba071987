/*
 * Wraps a footer layout whose FrameLayout root holds a single ImageView.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutStoryRankMoreFooterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    private LayoutStoryRankMoreFooterBinding(@NonNull FrameLayout rootView,
                                            @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    /**
     * Returns the FrameLayout itself, not a plain View.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
