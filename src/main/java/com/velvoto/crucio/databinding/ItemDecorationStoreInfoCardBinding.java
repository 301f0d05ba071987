/*
 * Inflates the info-card item of the decoration store and binds the same five child ids as the
 * avatar item, under a CardRelativeLayout root. Lookups run in a fixed order and stop at the first
 * absent id, which is logged by resource name before inflate returns null. When all five are
 * found, the private constructor stores them in final fields. The three-argument overload adds
 * optional attachment, and getRootLayout is the only rename offered.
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

public final class ItemDecorationStoreInfoCardBinding implements ViewBinding {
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

    private ItemDecorationStoreInfoCardBinding(@NonNull CardRelativeLayout rootView,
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

    public static ItemDecorationStoreInfoCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // The parent is passed only for layout params; attachToParent false keeps the root
        // detached.
        View rootView = inflater.inflate(R.layout.item_decoration_store_info_card, parent, false);
        int id;
        // The labelled block turns each failed lookup into a jump to the logging code below,
        // keeping id set to the missing view. For instance, a layout without story_name_view logs
        // that name and never searches for title_view.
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

            // Reached only when all five lookups succeed; the cast needs the layout's root to be a
            // CardRelativeLayout.
            return new ItemDecorationStoreInfoCardBinding((CardRelativeLayout) rootView,
                    decorationView, imageView, priceView, storyNameView, titleView);
        }
        // getResourceName returns the package:type/name form of the failed id for the log text.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.log("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @NonNull
    public static ItemDecorationStoreInfoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemDecorationStoreInfoCardBinding binding = inflate(inflater, parent);
        // Needs a non-null parent when attachToParent is true; the root goes to the end of the
        // parent's children.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    /** Callers read rootView under the name rootLayout. */
    @NonNull
    public CardRelativeLayout getRootLayout() {
        return rootView;
    }
}
