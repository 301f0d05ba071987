/*
 * Binds the item_index_module_story_normal_child layout, a RelativeLayout root with a cover image,
 * two text views, a UniExView and a card layout, to public final fields. inflate builds the layout
 * and hands its root to bind. bind finds each of the five children once, in a fixed order, and
 * throws naming the first id it cannot find.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.unicorn.widget.UniExView;

public final class ItemIndexModuleStoryNormalChildBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final SimpleDraweeView coverImage;
    /**
     * Filled from the view with id name_text.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final UniExView uniExView;
    /**
     * Filled from the view with id subtitle_text.
     */
    @NonNull
    public final TextView subtitleText;
    /**
     * Filled from the view with id action_view, which the layout must give to a CardFrameLayout.
     */
    @NonNull
    public final CardFrameLayout cardLayout;

    private ItemIndexModuleStoryNormalChildBinding(@NonNull RelativeLayout rootView,
                                                   @NonNull SimpleDraweeView coverImage,
                                                   @NonNull TextView titleText,
                                                   @NonNull UniExView uniExView,
                                                   @NonNull TextView subtitleText,
                                                   @NonNull CardFrameLayout cardLayout) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.uniExView = uniExView;
        this.subtitleText = subtitleText;
        this.cardLayout = cardLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndexModuleStoryNormalChildBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent,
                                                                 boolean attachToParent) {
        // With attach false the RelativeLayout root itself comes back; parent only supplies layout
        // params.
        View root = inflater.inflate(R.layout.item_index_module_story_normal_child, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIndexModuleStoryNormalChildBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Lookups run in order cover_image, name_text, uni_ex_view, subtitle_text, action_view. If
        // subtitle_text and action_view are both missing, the message names subtitle_text.
        missingId: {
            id = R.id.cover_image;
            SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.uni_ex_view;
            UniExView uniExView = ViewBindings.findChildViewById(rootView, id);
            if (uniExView == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.action_view;
            // The assignment checks the found view's type, so an action_view of another class
            // throws ClassCastException here.
            CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            // The cast needs the root to be a RelativeLayout.
            return new ItemIndexModuleStoryNormalChildBinding((RelativeLayout) rootView, coverImage, titleText,
                    uniExView, subtitleText, cardLayout);
        }
        // Resource name of the first missing id, used for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
