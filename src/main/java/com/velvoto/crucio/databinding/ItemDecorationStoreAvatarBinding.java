/*
 * Inflates the avatar item of the decoration store and binds five children of its
 * CardRelativeLayout root. It uses the same ordered lookup as the other store item bindings,
 * stopping at the first absent id, logging that id by resource name and returning null. The
 * optional attach step lives in the three-argument overload. The getters at the end rename fields
 * for callers: storyNameView as nameView, priceView as unlockTypeView and rootView as rootLayout.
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
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemDecorationStoreAvatarBinding implements ViewBinding {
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

    private ItemDecorationStoreAvatarBinding(@NonNull CardRelativeLayout rootView,
            @NonNull SkyStateButton decorationView, @NonNull SimpleDraweeView imageView,
            @NonNull SkyStateButton priceView, @NonNull TextView storyNameView,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.decorationView = decorationView;
        this.imageView = imageView;
        this.priceView = priceView;
        this.storyNameView = storyNameView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static ItemDecorationStoreAvatarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Inflated unattached: parent only supplies layout params, and attaching is left to the
        // three-argument overload or the caller.
        View rootView = inflater.inflate(R.layout.item_decoration_store_avatar, parent, false);
        int id;
        // Lookups run in the order decoration, image, price, story name, title. A null at any step
        // jumps past the constructor with id naming that view, so a layout missing image_view
        // reports image_view even if title_view is also absent.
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

            // The cast needs the layout root to be a CardRelativeLayout, otherwise it throws
            // ClassCastException.
            return new ItemDecorationStoreAvatarBinding((CardRelativeLayout) rootView,
                    decorationView, imageView, priceView, storyNameView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.log("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @NonNull
    public static ItemDecorationStoreAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Reuses the lookup above; with attachToParent true, it appends the root to a parent that
        // must be non-null.
        ItemDecorationStoreAvatarBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    /** Callers read storyNameView under the name nameView. */
    @NonNull
    public TextView getNameView() {
        // Unlike the app-theme binding, nameView here resolves to the story name view rather than
        // the title view.
        return storyNameView;
    }

    /** Callers read rootView under the name rootLayout. */
    @NonNull
    public CardRelativeLayout getRootLayout() {
        return rootView;
    }

    /** Callers read priceView under the name unlockTypeView. */
    @NonNull
    public SkyStateButton getUnlockTypeView() {
        return priceView;
    }
}
