/*
 * Holds typed references to the ten child views of a page item rooted in a LinearLayout. inflate
 * creates the tree unattached, adds it to the parent only when asked, and delegates to bind. bind
 * looks up each child by resource id in a fixed order and builds the holder only if every lookup
 * succeeds. The first missing child ends the chain and is reported by its resource name in a
 * NullPointerException.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cornerlayout.CornerFrameLayout;

public final class ItemLiveRecommendPageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CardFrameLayout cardFrame;

    @NonNull
    public final CyveNia actionButton;

    @NonNull
    public final AppCompatImageView badgeIcon;

    /**
     * Typed as a plain View, so any view class with this id satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final CornerFrameLayout cornerFrame;

    @NonNull
    public final SimpleDraweeView coverImage;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final CyveNia secondActionButton;

    /**
     * Parameters follow bind's lookup order, not the order the fields are declared in. Several
     * share a type, two CyveNia and two TextView, so swapping two of them would still compile and
     * bind the wrong views.
     */
    private ItemLiveRecommendPageBinding(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull SimpleDraweeView coverImage, @NonNull CyveNia actionButton,
            @NonNull AppCompatImageView badgeIcon, @NonNull CardFrameLayout cardFrame,
            @NonNull CornerFrameLayout cornerFrame, @NonNull CyveNia secondActionButton,
            @NonNull ImageView iconView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.divider = divider;
        this.coverImage = coverImage;
        this.actionButton = actionButton;
        this.badgeIcon = badgeIcon;
        this.cardFrame = cardFrame;
        this.cornerFrame = cornerFrame;
        this.secondActionButton = secondActionButton;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveRecommendPageBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the call returns the new root itself. If attachToParent is true
        // and parent is null, addView throws.
        View root = inflater.inflate(2131559192, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveRecommendPageBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after a failed lookup the code
        // below the nested checks knows which child was missing. For example, if the second lookup
        // (coverImage) returns null, id still holds the second value and the exception names that
        // resource.
        int id = 2131362217;
        // The lookup searches rootView's subtree and assigns the result to the declared type. A
        // view of a different class under this id fails with ClassCastException rather than
        // returning null.
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = 2131362462;
            SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage != null) {
                id = 2131362947;
                CyveNia actionButton = ViewBindings.findChildViewById(rootView, id);
                if (actionButton != null) {
                    id = 2131362953;
                    AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
                    if (badgeIcon != null) {
                        id = 2131362959;
                        CardFrameLayout cardFrame = ViewBindings.findChildViewById(rootView, id);
                        if (cardFrame != null) {
                            id = 2131363660;
                            CornerFrameLayout cornerFrame = ViewBindings.findChildViewById(rootView, id);
                            if (cornerFrame != null) {
                                id = 2131363661;
                                CyveNia secondActionButton = ViewBindings.findChildViewById(rootView, id);
                                if (secondActionButton != null) {
                                    id = 2131363662;
                                    ImageView iconView = ViewBindings.findChildViewById(rootView, id);
                                    if (iconView != null) {
                                        id = 2131364073;
                                        TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                        if (titleText != null) {
                                            id = 2131365188;
                                            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                            if (subtitleText != null) {
                                                // The root must be a LinearLayout, or this cast
                                                // throws. The arguments are passed in the
                                                // constructor's parameter order.
                                                return new ItemLiveRecommendPageBinding((LinearLayout) rootView, divider, coverImage,
                                                        actionButton, badgeIcon, cardFrame, cornerFrame, secondActionButton, iconView, titleText, subtitleText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the failing id into
        // its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
