/*
 * Inflates the item_self_decoration_info_card_default layout and keeps its card root, decoration
 * button and three text lines as final fields. The two-argument inflate checks five children by ID
 * in a fixed order, image_view among them, and builds the binding only when every one is present.
 * If one is missing, the first absent ID is logged by resource name and null is returned. The
 * three-argument inflate calls it and can then add the root to the parent.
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

public final class ItemSelfDecorationInfoCardDefaultBinding implements ViewBinding {
    /**
     * Returned by getRoot; inflate casts the layout's top view to CardRelativeLayout, which throws
     * ClassCastException for any other type.
     */
    @NonNull
    public final CardRelativeLayout rootView;

    @NonNull
    public final SkyStateButton decorationView;

    @NonNull
    public final TextView timeView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView storyNameView;

    private ItemSelfDecorationInfoCardDefaultBinding(@NonNull CardRelativeLayout rootView,
                                                     @NonNull SkyStateButton decorationView, @NonNull SimpleDraweeView imageView,
                                                     @NonNull TextView storyNameView, @NonNull TextView timeView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.decorationView = decorationView;
        this.timeView = timeView;
        this.titleView = titleView;
        this.storyNameView = storyNameView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemSelfDecorationInfoCardDefaultBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent) {
        // attachToRoot is false so the root receives layout params from parent without being
        // added; the overload below decides whether to attach.
        View root = inflater.inflate(R.layout.item_self_decoration_info_card_default, parent, false);
        int id;
        // Leaving the block by break keeps id equal to the failing lookup. For example, if
        // time_view is absent, id is R.id.time_view when the block exits, title_view is never
        // searched, and the log names time_view.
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

            // Reached only when all five lookups returned views, so the @NonNull fields are all
            // set.
            return new ItemSelfDecorationInfoCardDefaultBinding((CardRelativeLayout) root, decorationView,
                    imageView, storyNameView, timeView, titleView);
        }
        // getResourceName yields a package:id/entry string, so the log shows which layout child is
        // absent.
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @NonNull
    public static ItemSelfDecorationInfoCardDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemSelfDecorationInfoCardDefaultBinding binding = inflate(inflater, parent);
        // The root is attached only when requested and after it has its layout params from
        // inflation.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
