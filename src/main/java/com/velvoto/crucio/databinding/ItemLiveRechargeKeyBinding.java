/*
 * Gives typed access to the item_live_recharge_key layout: a FrameLayout root with eight
 * descendants, including a card container, a price row and several text and image views. inflate
 * builds the view and bind finds each child by id in a fixed order, throwing with the first
 * missing id's name. The ids are snake_case, and one of them is taken from a different R class, so
 * the layout must produce matching numeric values.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardConstraintLayout;

public final class ItemLiveRechargeKeyBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Must be a CardConstraintLayout; it is found by an id that does not come from the app's own R
     * class.
     */
    @NonNull
    public final CardConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout priceLayout;

    @NonNull
    public final TextView titleText;

    /**
     * The views under icon_image and label_text must be AppCompat classes (or subclasses) for
     * bind's assignments to succeed.
     */
    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView hintText;

    /**
     * Found under R.id.reward_key_view and typed as a TextView.
     */
    @NonNull
    public final TextView rewardKeyView;

    private ItemLiveRechargeKeyBinding(@NonNull FrameLayout rootView,
            @NonNull CardConstraintLayout contentLayout, @NonNull LinearLayout priceLayout,
            @NonNull TextView titleText, @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatTextView labelText, @NonNull TextView valueText,
            @NonNull TextView hintText, @NonNull TextView rewardKeyView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.priceLayout = priceLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.rewardKeyView = rewardKeyView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated against parent for its layout params and added only when attachToParent
     * is true, which then needs a non-null parent.
     */
    @NonNull
    public static ItemLiveRechargeKeyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_live_recharge_key, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveRechargeKeyBinding bind(@NonNull View rootView) {
        // Remembers the id being looked up so a missing view can be named in the exception.
        int id;
        // Eight lookups run in this order, starting with content_layout; the first null breaks
        // out, so later views are not checked and only that id is reported.
        missingId: {
            // This id comes from the com.dalrilor.ad R class, not the app's own R, so the layout must
            // use an id that resolves to that same value.
            id = com.dalrilor.ad.R.id.content_layout;
            CardConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.price_layout;
            LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
            if (priceLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.icon_image;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.label_text;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.reward_key_view;
            TextView rewardKeyView = ViewBindings.findChildViewById(rootView, id);
            if (rewardKeyView == null) {
              break missingId;
            }

            // The passed root must be a FrameLayout, or this cast fails with ClassCastException
            // after all eight lookups succeed.
            return new ItemLiveRechargeKeyBinding((FrameLayout) rootView, contentLayout,
                    priceLayout, titleText, iconImage, labelText, valueText, hintText, rewardKeyView);
        }
        // The id still holds the value that failed, e.g. R.id.reward_key_view when only that view
        // is missing, so the message ends with id/reward_key_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Callers read labelText under the name labelView. */
    @NonNull
    public AppCompatTextView getLabelView() {
        return labelText;
    }
}
