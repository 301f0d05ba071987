/*
 * Inflates the item_self_decoration_avatar_page layout and exposes its card root, decoration
 * button, drawee image and three text lines as final fields. The two-argument inflate searches for
 * each child by ID in a fixed order and constructs the binding only when every search succeeds. On
 * the first failure it logs the missing view's resource name and returns null. The three-argument
 * inflate calls it and then adds the root to parent when asked.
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

public final class ItemSelfDecorationAvatarPageBinding implements ViewBinding {
    /**
     * Returned by getRoot; the cast in inflate fails with ClassCastException unless the layout's
     * top view is a CardRelativeLayout.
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

    private ItemSelfDecorationAvatarPageBinding(@NonNull CardRelativeLayout rootView,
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

    public static ItemSelfDecorationAvatarPageBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent) {
        // With attachToRoot false, parent only supplies layout params for the root and is left
        // unchanged.
        View root = inflater.inflate(R.layout.item_self_decoration_avatar_page, parent, false);
        int id;
        // A failed lookup breaks out with id naming the view that failed, and no later lookup
        // runs. For example, if story_name_view is absent, the decoration and image views have
        // been found, id equals R.id.story_name_view, and time_view and title_view are skipped.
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

            // Built only after all five children were found, so none of the @NonNull fields
            // receives null.
            return new ItemSelfDecorationAvatarPageBinding((CardRelativeLayout) root, decorationView,
                    imageView, storyNameView, timeView, titleView);
        }
        // Converts the ID to its package:id/entry name so the log message identifies the absent
        // child.
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @NonNull
    public static ItemSelfDecorationAvatarPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemSelfDecorationAvatarPageBinding binding = inflate(inflater, parent);
        // Attaching is optional and happens after inflation, which already gave the root layout
        // params from parent.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
