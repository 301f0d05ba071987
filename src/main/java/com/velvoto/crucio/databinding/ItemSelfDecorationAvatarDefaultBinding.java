/*
 * Inflates the item_self_decoration_avatar_default layout and keeps its card root plus the
 * decoration button and three text lines as final fields. Inflation looks up five children by ID
 * in a fixed order, including image_layout, and builds the binding only when all of them are
 * found. If one is absent, the first missing ID is logged by resource name and null is returned.
 * The three-argument inflate wraps this and may add the root to the parent, and two getters hand
 * out the title and time views under other names.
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
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemSelfDecorationAvatarDefaultBinding implements ViewBinding {
    /**
     * Returned by getRoot; the cast in inflate requires the layout's top view to be a
     * CardRelativeLayout.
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

    private ItemSelfDecorationAvatarDefaultBinding(@NonNull CardRelativeLayout rootView,
                                                   @NonNull SkyStateButton decorationView, @NonNull CardFrameLayout imageLayout,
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

    public static ItemSelfDecorationAvatarDefaultBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent) {
        // Inflating with attachToRoot false gives the root layout params derived from parent
        // without adding it to parent.
        View root = inflater.inflate(R.layout.item_self_decoration_avatar_default, parent, false);
        int id;
        // The checks run in order, and a break leaves id set to the failing ID for the report
        // below. For example, if image_layout is missing, decoration_view has passed, id equals
        // R.id.image_layout, and story_name_view, time_view and title_view are never searched.
        missingId: {
            id = R.id.decoration_view;
            SkyStateButton decorationView = ViewBindings.findChildViewById(root, id);
            if (decorationView == null) {
                break missingId;
            }

            id = R.id.image_layout;
            CardFrameLayout imageLayout = ViewBindings.findChildViewById(root, id);
            if (imageLayout == null) {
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

            // Reached only when all five lookups returned non-null, so every @NonNull field is
            // set.
            return new ItemSelfDecorationAvatarDefaultBinding((CardRelativeLayout) root, decorationView,
                    imageLayout, storyNameView, timeView, titleView);
        }
        // The resource name has the form package:id/entry, so the log line names the missing child
        // rather than a bare number.
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @NonNull
    public static ItemSelfDecorationAvatarDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemSelfDecorationAvatarDefaultBinding binding = inflate(inflater, parent);
        // The root is added to parent only on request, after inflation has already given it
        // parent's layout params.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    /** Callers read titleView, the first line with the default name, under the name countView. */
    @NonNull
    public TextView getCountView() {
        // Returns the very object stored in titleView, so writes through either name reach the
        // same view.
        return titleView;
    }

    /** Callers read timeView, the second line with the equip hint, under the name subtitleView. */
    @NonNull
    public TextView getSubtitleView() {
        // Returns the object stored in timeView, so time and subtitle text share one view.
        return timeView;
    }
}
