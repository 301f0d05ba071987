/*
 * Inflates the item_self_decoration_info_card_page layout and exposes its card root, decoration
 * button, drawee image and three text lines as final fields. Inflation searches the tree for each
 * child ID in a fixed order and builds the binding only when all five are found. If any is
 * missing, it logs the first missing ID by resource name and returns null. The three-argument
 * inflate reuses this path and can then attach the root to parent.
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

public final class ItemSelfDecorationInfoCardPageBinding implements ViewBinding {
    /**
     * Returned by getRoot; the cast in inflate requires the layout's top view to be a
     * CardRelativeLayout or it throws ClassCastException.
     */
    @NonNull
    public final CardRelativeLayout rootView;

    @NonNull
    public final SkyStateButton decorationView;

    @NonNull
    public final SimpleDraweeView imageView;

    @NonNull
    public final TextView storyNameView;

    @NonNull
    public final TextView timeView;

    @NonNull
    public final TextView titleView;

    private ItemSelfDecorationInfoCardPageBinding(@NonNull CardRelativeLayout rootView,
                                                  @NonNull SkyStateButton decorationView, @NonNull SimpleDraweeView imageView,
                                                  @NonNull TextView storyNameView, @NonNull TextView timeView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.decorationView = decorationView;
        this.imageView = imageView;
        this.storyNameView = storyNameView;
        this.timeView = timeView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemSelfDecorationInfoCardPageBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent) {
        // attachToRoot false means parent only shapes the root's layout params here; attaching
        // happens, if at all, in the three-argument overload.
        View root = inflater.inflate(R.layout.item_self_decoration_info_card_page, parent, false);
        int id;
        // Each break exits with id still holding the ID whose lookup failed, so only the first
        // missing child is reported. For example, if decoration_view is absent, id is
        // R.id.decoration_view and none of the other four lookups run.
        missingId: {
            id = R.id.decoration_view;
            SkyStateButton decorationView = ViewBindings.findChildViewById(root, id);
            if (decorationView == null) {
                break missingId;
            }

            id = R.id.image_view;
            SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.story_name_view;
            TextView storyNameView = ViewBindings.findChildViewById(root, id);
            if (storyNameView == null) {
                break missingId;
            }

            id = R.id.time_view;
            TextView timeView = ViewBindings.findChildViewById(root, id);
            if (timeView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(root, id);
            if (titleView == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded, so no @NonNull field is null.
            return new ItemSelfDecorationInfoCardPageBinding((CardRelativeLayout) root, decorationView,
                    imageView, storyNameView, timeView, titleView);
        }
        // The package:id/entry name from getResourceName makes the log identify the missing child
        // instead of a raw integer.
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @NonNull
    public static ItemSelfDecorationInfoCardPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemSelfDecorationInfoCardPageBinding binding = inflate(inflater, parent);
        // The root is attached after inflation and only on request, keeping the layout params it
        // got from parent.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
