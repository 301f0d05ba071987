/*
 * Inflates the item_story3_unlock_xyg layout and binds four children under a FrameLayout root: two
 * TextViews for label and title and two CyveNia views for subtitle and text. inflate checks them
 * in a fixed order: label, subtitle, text, title. It builds the binding only when all four are
 * present; otherwise it logs the first missing ID's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

public final class ItemStory3UnlockXygBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final CyveNia subtitleView;

    @NonNull
    public final CyveNia textView;

    @NonNull
    public final TextView titleView;

    private ItemStory3UnlockXygBinding(@NonNull FrameLayout rootView, @NonNull TextView labelView,
            @NonNull CyveNia subtitleView, @NonNull CyveNia textView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
        this.textView = textView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStory3UnlockXygBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_story3_unlock_xyg, parent, false);
        int id;
        // The order of the lookups decides which ID is reported. If both subtitle_view and
        // title_view are absent, the break at subtitle_view fires first, so only subtitle_view is
        // logged.
        missingId: {
            id = R.id.label_view;
            TextView labelView = ViewBindings.findChildViewById(root, id);
            if (labelView == null) {
                break missingId;
            }

            id = R.id.subtitle_view;
            // Assigning the result to a CyveNia needs the view with this ID to be a CyveNia,
            // otherwise the cast fails.
            CyveNia subtitleView = ViewBindings.findChildViewById(root, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.text_view;
            CyveNia textView = ViewBindings.findChildViewById(root, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(root, id);
            if (titleView == null) {
                break missingId;
            }

            return new ItemStory3UnlockXygBinding((FrameLayout) root, labelView, subtitleView, textView,
                    titleView);
        }
        // getResourceName gives the ID's full resource name in package:type/entry form, so the
        // logged message names the view rather than a raw integer.
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
