/*
 * Inflates the item_story_detail_adaptation layout and binds six children under a
 * CardConstraintLayout root: author and story-title SkyStateButtons, an AvatarListLayout2, a
 * SimpleDraweeView cover, and subtitle and title TextViews. The two-argument inflate checks the
 * children in a fixed order and returns null after logging the first missing ID. The
 * three-argument form wraps it and can attach the root to the parent. Two getters expose
 * subtitleView and avatarListView under other names.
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
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardConstraintLayout;

import unnamed.Logger2;

public final class ItemStoryDetailAdaptationBinding implements ViewBinding {
    @NonNull
    public final CardConstraintLayout rootView;

    @NonNull
    public final SkyStateButton authorTextView;

    @NonNull
    public final AvatarListLayout2 avatarListView;

    /**
     * coverView is a Fresco SimpleDraweeView, which loads images itself from a URI given to
     * setImageURI.
     */
    @NonNull
    public final SimpleDraweeView coverView;

    @NonNull
    public final SkyStateButton storyTitleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    private ItemStoryDetailAdaptationBinding(@NonNull CardConstraintLayout rootView,
            @NonNull SkyStateButton authorTextView, @NonNull AvatarListLayout2 avatarListView,
            @NonNull SimpleDraweeView coverView, @NonNull SkyStateButton storyTitleView,
            @NonNull TextView subtitleView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.authorTextView = authorTextView;
        this.avatarListView = avatarListView;
        this.coverView = coverView;
        this.storyTitleView = storyTitleView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStoryDetailAdaptationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_story_detail_adaptation, parent, false);
        int id;
        missingId: {
            id = R.id.author_text_view;
            SkyStateButton authorTextView = ViewBindings.findChildViewById(root, id);
            if (authorTextView == null) {
                break missingId;
            }

            id = R.id.avatar_list_view;
            AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(root, id);
            if (avatarListView == null) {
                break missingId;
            }

            id = R.id.cover_view;
            SimpleDraweeView coverView = ViewBindings.findChildViewById(root, id);
            if (coverView == null) {
                break missingId;
            }

            id = R.id.story_title_view;
            SkyStateButton storyTitleView = ViewBindings.findChildViewById(root, id);
            if (storyTitleView == null) {
                break missingId;
            }

            // The field names differ from the IDs here: subtitleView comes from R.id.subtitle and
            // titleView below from R.id.title. A missing-view log for these therefore shows
            // subtitle or title, not the field name.
            id = R.id.subtitle;
            TextView subtitleView = ViewBindings.findChildViewById(root, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleView = ViewBindings.findChildViewById(root, id);
            if (titleView == null) {
                break missingId;
            }

            // Arguments follow the constructor order. subtitleView and titleView are both
            // TextViews, so swapping them would compile and bind each field to the other's ID.
            return new ItemStoryDetailAdaptationBinding((CardConstraintLayout) root, authorTextView,
                    avatarListView, coverView, storyTitleView, subtitleView, titleView);
        }
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /**
     * Delegates creation to the two-argument inflate and adds the root to parent afterwards only
     * when asked.
     */
    @NonNull
    public static ItemStoryDetailAdaptationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemStoryDetailAdaptationBinding binding = inflate(inflater, parent);
        // parent must be non-null when attachToParent is true. A null binding from the inner
        // inflate also makes getRoot throw NullPointerException here.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    /** Callers read subtitleView under the name subtitle. */
    @NonNull
    public TextView getSubtitle() {
        // Returns the subtitleView field itself, the view found by R.id.subtitle.
        return subtitleView;
    }

    /** Callers read avatarListView under the name avatarView. */
    @NonNull
    public AvatarListLayout2 getAvatarView() {
        return avatarListView;
    }
}
