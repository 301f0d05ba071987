/*
 * Binds a RelativeLayout-rooted layout that holds two SimpleDraweeView images, a live icon,
 * subtitle and title texts, a UniExView and a SkyStateButton. inflate creates the tree detached
 * and passes its root to bind. bind finds seven children by id in a fixed order. It either returns
 * a binding with every field filled or throws an exception naming the first view it could not
 * find.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.unicorn.widget.UniExView;

public final class ItemIndexModuleLiveChildBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final SkyStateButton actionButton;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final SimpleDraweeView coverImage;

    @NonNull
    public final ImageView liveIcon;

    @NonNull
    public final UniExView uniExView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The parameter order differs from the field order, and callers must follow the parameter
     * order. Swapping two views of the same type, such as the two TextViews, would still compile.
     */
    private ItemIndexModuleLiveChildBinding(@NonNull RelativeLayout rootView,
            @NonNull SimpleDraweeView avatarImage,
            @NonNull SimpleDraweeView coverImage, @NonNull ImageView liveIcon,
            @NonNull TextView subtitleText, @NonNull TextView titleText,
            @NonNull UniExView uniExView, @NonNull SkyStateButton actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.liveIcon = liveIcon;
        this.uniExView = uniExView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndexModuleLiveChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A view inflated detached is the layout root that bind expects. When attachToParent is
        // true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(2131559080, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIndexModuleLiveChildBinding bind(@NonNull View rootView) {
        // id is set before each lookup so a failure reports the missing view.
        int id;
        // A failed lookup breaks out of this labeled block, skips the return and falls through to
        // the error below, with id still holding the value of the failed lookup. For example, if
        // the avatar and cover images are found but the live icon is not, id holds the third value
        // when the break runs, so the message names that view.
        missingId: {
            id = 2131362117;
            SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131363029;
            SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = 2131364467;
            ImageView liveIcon = ViewBindings.findChildViewById(rootView, id);
            if (liveIcon == null) {
                break missingId;
            }

            id = 2131364710;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131365690;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131365723;
            UniExView uniExView = ViewBindings.findChildViewById(rootView, id);
            if (uniExView == null) {
                break missingId;
            }

            id = 2131365809;
            SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // Casting the root to RelativeLayout throws ClassCastException if the layout's root is
            // of another type.
            return new ItemIndexModuleLiveChildBinding((RelativeLayout) rootView, avatarImage,
                    coverImage, liveIcon, subtitleText, titleText, uniExView, actionButton);
        }
        // getResourceName turns the numeric id back into its resource name for the message. It
        // throws Resources.NotFoundException itself if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
