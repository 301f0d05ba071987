/*
 * Bundles an empty home-feed layout's root ConstraintLayout with its button, image and message
 * text view, so callers can fill the message and wire the button directly.
 */
package com.velvoto.crucio.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

public final class LayoutEmptyHomeFeedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the theme module's AppStyleButton, so that class's own API is reachable without a
     * cast.
     */
    @NonNull
    public final AppStyleButton done;

    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final TextView message;

    private LayoutEmptyHomeFeedBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull AppStyleButton done, @NonNull ImageView emptyImage,
                                      @NonNull TextView message) {
        this.rootView = rootView;
        this.done = done;
        this.emptyImage = emptyImage;
        this.message = message;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
