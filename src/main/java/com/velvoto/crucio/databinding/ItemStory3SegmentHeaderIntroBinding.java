/*
 * Inflates the item_story3_segment_header_intro layout and wraps its LinearLayout root and the
 * introduction TextView in a binding object. The constructor is private, so the static inflate
 * method is the way to build one. inflate checks the icon child and then the text child before
 * constructing the binding. If a child is missing, it logs that child's resource name and returns
 * null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemStory3SegmentHeaderIntroBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView introductionView;

    private ItemStory3SegmentHeaderIntroBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView introductionIconView, @NonNull TextView introductionView) {
        this.rootView = rootView;
        this.introductionView = introductionView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStory3SegmentHeaderIntroBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_story3_segment_header_intro, parent, false);
        int id;
        // id is reassigned before each lookup, so after a break it still holds the ID that failed.
        // For example, if the icon is found but introduction_view is not, id equals
        // R.id.introduction_view and that name is logged.
        missingId: {
            id = R.id.introduction_icon_view;
            AppCompatImageView introductionIconView = ViewBindings.findChildViewById(root, id);
            if (introductionIconView == null) {
                break missingId;
            }

            id = R.id.introduction_view;
            TextView introductionView = ViewBindings.findChildViewById(root, id);
            if (introductionView == null) {
                break missingId;
            }

            return new ItemStory3SegmentHeaderIntroBinding((LinearLayout) root, introductionIconView,
                    introductionView);
        }
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
