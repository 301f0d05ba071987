/*
 * Inflates the app-theme item of the decoration store and binds six child views of its
 * CardRelativeLayout root: two SkyStateButtons, a SimpleDraweeView image, two TextViews and a
 * CardFrameLayout. inflate looks the views up one by one and builds the binding only if all are
 * present; otherwise it logs the first missing id and returns null. The three-argument inflate
 * wraps it to attach the root on request. The getters after it expose the same fields under the
 * names other callers use, with titleView reachable as both name and nameView.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemDecorationStoreAppThemeBinding implements ViewBinding {
    @NonNull
    public final CardRelativeLayout rootView;

    @NonNull
    public final SkyStateButton decorationView;

    @NonNull
    public final SimpleDraweeView imageView;

    @NonNull
    public final SkyStateButton priceView;

    @NonNull
    public final TextView storyNameView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final CardFrameLayout card;

    private ItemDecorationStoreAppThemeBinding(@NonNull CardRelativeLayout rootView,
            @NonNull SkyStateButton decorationView, @NonNull SimpleDraweeView imageView,
            @NonNull SkyStateButton priceView, @NonNull TextView storyNameView,
            @NonNull TextView titleView, @NonNull CardFrameLayout card) {
        this.rootView = rootView;
        this.decorationView = decorationView;
        this.imageView = imageView;
        this.priceView = priceView;
        this.storyNameView = storyNameView;
        this.titleView = titleView;
        this.card = card;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns null instead of throwing when a required child is absent, so callers of this
     * overload must check the result.
     */
    public static ItemDecorationStoreAppThemeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_decoration_store_app_theme, parent, false);
        int id;
        // Lookups run in a fixed order: decoration, image, price, story name, title, card. The
        // first null breaks out of the block with id left on that view, so later views are never
        // looked up. For example, if price_view and card are both absent, only price_view is
        // reported.
        missingId: {
            id = R.id.decoration_view;
            SkyStateButton decorationView = ViewBindings.findChildViewById(rootView, id);
            if (decorationView == null) {
                break missingId;
            }

            id = R.id.image_view;
            SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.price_view;
            SkyStateButton priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            id = R.id.story_name_view;
            TextView storyNameView = ViewBindings.findChildViewById(rootView, id);
            if (storyNameView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.card;
            // The card is a CardFrameLayout under the root, found the same way as the other
            // children.
            CardFrameLayout card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a CardRelativeLayout; any other
            // root type raises ClassCastException here.
            return new ItemDecorationStoreAppThemeBinding((CardRelativeLayout) rootView,
                    decorationView, imageView, priceView, storyNameView, titleView, card);
        }
        // Only reached through a break, so id names the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.log("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @NonNull
    public static ItemDecorationStoreAppThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Builds through the two-argument overload, so its lookup order and null result on a
        // missing view apply here too.
        ItemDecorationStoreAppThemeBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    /** Callers read priceView under the name priceTextView. */
    @NonNull
    public SkyStateButton getPriceTextView() {
        return priceView;
    }

    /** Callers read storyNameView under the name collectionName. */
    @NonNull
    public TextView getCollectionName() {
        return storyNameView;
    }

    /** Callers read imageView under the name cover. */
    @NonNull
    public SimpleDraweeView getCover() {
        return imageView;
    }

    /** Callers read titleView under the name name. */
    @NonNull
    public TextView getName() {
        return titleView;
    }

    /** Callers read titleView under the name nameView. */
    @NonNull
    public TextView getNameView() {
        return titleView;
    }

    /** Callers read decorationView under the name dressUp. */
    @NonNull
    public SkyStateButton getDressUp() {
        return decorationView;
    }
}
