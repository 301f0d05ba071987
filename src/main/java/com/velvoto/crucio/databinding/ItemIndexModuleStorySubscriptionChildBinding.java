/*
 * Binds the item_index_module_story_subscription_child layout, a RelativeLayout root with thirteen
 * children, to public final fields. The children are a header text, a cover card, a cover image,
 * several text views, a UniExView, a badge card and a SkyStateButton. inflate builds the layout
 * and hands its root to bind. bind looks up all thirteen in a fixed order and throws naming the
 * first one absent, so a half-filled binding is never built. Five getters return some fields under
 * other names, each as the field's own object.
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

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.unicorn.widget.UniExView;

public final class ItemIndexModuleStorySubscriptionChildBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    /**
     * Filled from the view with id header_text.
     */
    @NonNull
    public final TextView titleText;
    /**
     * Filled from cover_card_layout; getImageLayout returns this one.
     */
    @NonNull
    public final CardFrameLayout cardLayout;
    @NonNull
    public final SimpleDraweeView coverImage;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    /**
     * Filled from the view with id name_text; getNameView returns it.
     */
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final UniExView uniExView;
    /**
     * The second CardFrameLayout, from badge_card_layout; getUpdateLayout returns this one, not
     * cardLayout.
     */
    @NonNull
    public final CardFrameLayout badgeCardLayout;
    /**
     * Filled from action_view, which in this layout must be a SkyStateButton.
     */
    @NonNull
    public final SkyStateButton actionButton;

    @NonNull
    public final TextView descView;

    @NonNull
    public final TextView maskCoverView;

    @NonNull
    public final TextView interactionTypeView;

    @NonNull
    public final TextView updateTextView;

    private ItemIndexModuleStorySubscriptionChildBinding(@NonNull RelativeLayout rootView,
                                                         @NonNull TextView titleText,
                                                         @NonNull CardFrameLayout cardLayout,
                                                         @NonNull SimpleDraweeView coverImage,
                                                         @NonNull TextView firstText,
                                                         @NonNull TextView secondText,
                                                         @NonNull TextView thirdText,
                                                         @NonNull UniExView uniExView,
                                                         @NonNull CardFrameLayout badgeCardLayout,
                                                         @NonNull SkyStateButton actionButton, @NonNull TextView descView, @NonNull TextView maskCoverView, @NonNull TextView interactionTypeView, @NonNull TextView updateTextView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.cardLayout = cardLayout;
        this.coverImage = coverImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.uniExView = uniExView;
        this.badgeCardLayout = badgeCardLayout;
        this.actionButton = actionButton;
        this.descView = descView;
        this.maskCoverView = maskCoverView;
        this.interactionTypeView = interactionTypeView;
        this.updateTextView = updateTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndexModuleStorySubscriptionChildBinding inflate(@NonNull LayoutInflater inflater,
                                                                       @Nullable ViewGroup parent,
                                                                       boolean attachToParent) {
        // With attach false the RelativeLayout root itself comes back; parent only supplies layout
        // params.
        View root = inflater.inflate(R.layout.item_index_module_story_subscription_child, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIndexModuleStorySubscriptionChildBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Thirteen lookups run in declaration order from header_text to update_text_view, and the
        // first null stops the block. If desc_view and update_text_view are both missing, the
        // message names desc_view.
        missingId: {
            id = R.id.header_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.cover_card_layout;
            CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.cover_image;
            SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // thirdText is filled from name_text, not from a third_text id.
            id = R.id.name_text;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.uni_ex_view;
            UniExView uniExView = ViewBindings.findChildViewById(rootView, id);
            if (uniExView == null) {
                break missingId;
            }

            id = R.id.badge_card_layout;
            CardFrameLayout badgeCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (badgeCardLayout == null) {
                break missingId;
            }

            // The assignment checks the type, so an action_view that is not a SkyStateButton
            // throws ClassCastException here.
            id = R.id.action_view;
            SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.desc_view;
            TextView descView = ViewBindings.findChildViewById(rootView, id);
            if (descView == null) {
              break missingId;
            }

            id = R.id.mask_cover_view;
            TextView maskCoverView = ViewBindings.findChildViewById(rootView, id);
            if (maskCoverView == null) {
              break missingId;
            }

            id = R.id.interaction_type_view;
            TextView interactionTypeView = ViewBindings.findChildViewById(rootView, id);
            if (interactionTypeView == null) {
              break missingId;
            }

            id = R.id.update_text_view;
            TextView updateTextView = ViewBindings.findChildViewById(rootView, id);
            if (updateTextView == null) {
              break missingId;
            }

            // The cast needs the root to be a RelativeLayout.
            return new ItemIndexModuleStorySubscriptionChildBinding((RelativeLayout) rootView, titleText, cardLayout,
                    coverImage, firstText, secondText, thirdText, uniExView, badgeCardLayout, actionButton, descView, maskCoverView, interactionTypeView, updateTextView);
        }
        // Resource name of the first missing id, used for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Callers read coverImage under the name coverView. */
    @NonNull
    public SimpleDraweeView getCoverView() {
        return coverImage;
    }

    /** Callers read cardLayout under the name imageLayout. */
    @NonNull
    public CardFrameLayout getImageLayout() {
        // Returns cardLayout, the cover_card_layout view, not the badge card.
        return cardLayout;
    }

    /** Callers read thirdText under the name nameView. */
    @NonNull
    public TextView getNameView() {
        return thirdText;
    }

    /** Callers read uniExView under the name trackEventView. */
    @NonNull
    public UniExView getTrackEventView() {
        return uniExView;
    }

    /** Callers read badgeCardLayout under the name updateLayout. */
    @NonNull
    public CardFrameLayout getUpdateLayout() {
        // Returns badgeCardLayout, the view bound from badge_card_layout.
        return badgeCardLayout;
    }
}
