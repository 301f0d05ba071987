/*
 * Inflates item_milerex_detail_pay under a CardConstraintLayout root and binds a CyveNia deal
 * price plus three TextViews for the discount label, display price and title. inflate checks the
 * children in that order. At the first one missing, it passes that view's resource name to
 * Logger2.i and returns null. No overload here attaches the root to parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardConstraintLayout;

import unnamed.Logger2;

/**
 * Binding for item_milerex_detail_pay. It uses the same ids as the card-giving binding but with
 * different view types, so one cannot stand in for the other.
 */
public final class ItemMilerexDetailPayBinding implements ViewBinding {
    @NonNull
    public final CardConstraintLayout rootView;

    @NonNull
    public final CyveNia dealPriceView;

    @NonNull
    public final TextView discountLabelView;

    @NonNull
    public final TextView displayPriceView;

    @NonNull
    public final TextView titleView;

    private ItemMilerexDetailPayBinding(@NonNull CardConstraintLayout rootView, @NonNull CyveNia dealPriceView,
            @NonNull TextView discountLabelView, @NonNull TextView displayPriceView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.dealPriceView = dealPriceView;
        this.discountLabelView = discountLabelView;
        this.displayPriceView = displayPriceView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemMilerexDetailPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToRoot is false, so the root comes back detached, with layout params built from
        // parent when one is given.
        View root = inflater.inflate(R.layout.item_milerex_detail_pay, parent, false);

        int id;
        // Each lookup stores its id before searching, and a break out of this block carries that
        // id to the message at the end.
        missingId:
        {
            id = R.id.deal_price_view;
            // This assignment casts to CyveNia. A different type under deal_price_view in the
            // XML throws ClassCastException here.
            CyveNia dealPriceView = ViewBindings.findChildViewById(root, id);
            if (dealPriceView == null) {
                break missingId;
            }

            id = R.id.discount_label_view;
            TextView discountLabelView = ViewBindings.findChildViewById(root, id);
            if (discountLabelView == null) {
                break missingId;
            }

            id = R.id.display_price_view;
            // displayPriceView is a plain TextView here, whereas the card-giving binding types the
            // same id as SkyStateButton.
            TextView displayPriceView = ViewBindings.findChildViewById(root, id);
            if (displayPriceView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(root, id);
            if (titleView == null) {
                break missingId;
            }

            // The root cast requires a CardConstraintLayout at the top of the layout.
            return new ItemMilerexDetailPayBinding((CardConstraintLayout) root, dealPriceView, discountLabelView,
                    displayPriceView, titleView);
        }
        // With discount_label_view absent, for example, the walk stops at the second lookup and
        // that id's full name is reported.
        Logger2.i("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }

}
