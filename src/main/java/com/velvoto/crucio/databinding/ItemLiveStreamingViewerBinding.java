/*
 * Binds a viewer item rooted in a FrameLayout to an avatar image, a themed state button and a
 * plain overlay view. inflate builds the tree unattached, adds it on request, and calls bind. bind
 * resolves the three children in order and throws naming the first one that is missing. Accessor
 * methods at the end return each child under a second name.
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

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.SkyStateThemeButton;

public final class ItemLiveStreamingViewerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SimpleDraweeView avatarImage;

    /**
     * A plain View, so any view class under this id satisfies the lookup.
     */
    @NonNull
    public final View overlayView;

    @NonNull
    public final SkyStateThemeButton stateButton;

    /**
     * Parameters follow bind's lookup order of avatar, state button, then overlay.
     */
    private ItemLiveStreamingViewerBinding(@NonNull FrameLayout rootView,
            @NonNull SimpleDraweeView avatarImage, @NonNull SkyStateThemeButton stateButton,
            @NonNull View overlayView) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.stateButton = stateButton;
        this.overlayView = overlayView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveStreamingViewerBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the inflated root rather than the parent. A null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(2131559199, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveStreamingViewerBinding bind(@NonNull View rootView) {
        // If stateButton is missing, for example, id still holds the second value when the
        // exception below is built.
        int id = 2131362065;
        SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
        if (avatarImage != null) {
            id = 2131362976;
            SkyStateThemeButton stateButton = ViewBindings.findChildViewById(rootView, id);
            if (stateButton != null) {
                id = 2131364612;
                View overlayView = ViewBindings.findChildViewById(rootView, id);
                if (overlayView != null) {
                    // The root must be a FrameLayout for this cast to succeed.
                    return new ItemLiveStreamingViewerBinding((FrameLayout) rootView, avatarImage, stateButton, overlayView);
                }
            }
        }
        // Reached only after a null lookup, and names the missing resource in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Callers read avatarImage under the name avatarView. */
    @NonNull
    public SimpleDraweeView getAvatarView() {
        // These accessors return the same objects as the public fields, with no separate state.
        return avatarImage;
    }

    /** Callers read overlayView under the name ringView. */
    @NonNull
    public View getRingView() {
        return overlayView;
    }

    /** Callers read stateButton under the name indexView. */
    @NonNull
    public SkyStateThemeButton getIndexView() {
        return stateButton;
    }
}
