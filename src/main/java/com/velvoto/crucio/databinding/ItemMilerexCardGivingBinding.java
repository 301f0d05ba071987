/*
 * Inflates item_milerex_card_giving and resolves a deal price, a discount label, a display price
 * and a title under a CardRelativeLayout root. Three of these are SkyStateButton and one is a
 * plain TextView. The two-argument inflate does the lookups and returns null at the first missing
 * id, and the three-argument overload reuses it and can then append the root to parent.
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

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

/**
 * Binding for item_milerex_card_giving. It holds the card root and four children, each looked up
 * once at inflate time. The constructor is private, so instances come only from inflate.
 */
public final class ItemMilerexCardGivingBinding implements ViewBinding {
    @NonNull
    public final CardRelativeLayout rootView;

    @NonNull
    public final SkyStateButton dealPriceView;

    @NonNull
    public final TextView discountLabelView;

    @NonNull
    public final SkyStateButton displayPriceView;

    @NonNull
    public final SkyStateButton titleView;

    private ItemMilerexCardGivingBinding(@NonNull CardRelativeLayout rootView,
                                          @NonNull SkyStateButton dealPriceView,
                                          @NonNull TextView discountLabelView,
                                          @NonNull SkyStateButton displayPriceView,
                                          @NonNull SkyStateButton titleView) {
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

    public static ItemMilerexCardGivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_milerex_card_giving, parent, false);

        int id;
        // id tracks the lookup in progress, so a break leaves it naming the missing view for the
        // message below.
        missingId:
        {
            id = R.id.deal_price_view;
            SkyStateButton dealPriceView = ViewBindings.findChildViewById(root, id);
            if (dealPriceView == null) {
                break missingId;
            }

            id = R.id.discount_label_view;
            TextView discountLabelView = ViewBindings.findChildViewById(root, id);
            if (discountLabelView == null) {
                break missingId;
            }

            id = R.id.display_price_view;
            SkyStateButton displayPriceView = ViewBindings.findChildViewById(root, id);
            if (displayPriceView == null) {
                break missingId;
            }

            id = R.id.title_view;
            // titleView is a SkyStateButton here, unlike the TextView bound under the same id in
            // item_milerex_detail_pay.
            SkyStateButton titleView = ViewBindings.findChildViewById(root, id);
            if (titleView == null) {
                break missingId;
            }

            return new ItemMilerexCardGivingBinding((CardRelativeLayout) root, dealPriceView, discountLabelView,
                    displayPriceView, titleView);
        }
        // Reached only from a break; getResourceName expands the int id to its full
        // package:id/name form.
        Logger2.i("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Adds the attach step that the two-argument inflate leaves out; parent must be non-null when
     * attachToParent is true.
     */
    @NonNull
    public static ItemMilerexCardGivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation already used parent to build layout params, so the root keeps them when it is
        // added below.
        ItemMilerexCardGivingBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // addView with no index puts the root after parent's existing children.
            parent.addView(binding.getRoot());
        }
        return binding;
    }

}
