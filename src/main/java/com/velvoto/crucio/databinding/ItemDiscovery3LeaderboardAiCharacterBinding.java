/*
 * Inflates item_discovery3_leaderboard_ai_character under a RelativeLayout root. It looks up the
 * animated image, avatar, cover layout, cover, rank and title views in that order, and each must
 * be present. When all lookups succeed, the constructor stores the animated image, avatar, cover,
 * rank and title views in final public fields. Otherwise inflate passes the first absent id's
 * resource name to Logger2.i and returns null. The getters at the end expose three of those fields
 * under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemDiscovery3LeaderboardAiCharacterBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final SimpleDraweeView animatedImageView;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final SimpleDraweeView coverView;

    @NonNull
    public final TextView rankView;

    @NonNull
    public final TextView titleView;

    private ItemDiscovery3LeaderboardAiCharacterBinding(@NonNull RelativeLayout rootView,
            @NonNull SimpleDraweeView animatedImageView, @NonNull SimpleDraweeView avatarView,
            @NonNull CardFrameLayout coverLayout, @NonNull SimpleDraweeView coverView,
            @NonNull TextView rankView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.animatedImageView = animatedImageView;
        this.avatarView = avatarView;
        this.coverView = coverView;
        this.rankView = rankView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemDiscovery3LeaderboardAiCharacterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Inflated detached from parent, whose layout parameters alone are applied to the root.
        View root = inflater.inflate(R.layout.item_discovery3_leaderboard_ai_character, parent, false);
        int id;
        // Each null lookup breaks out here, leaving id at the failing id and skipping construction
        // of the binding.
        missingId: {
            id = R.id.animated_image_view;
            SimpleDraweeView animatedImageView = ViewBindings.findChildViewById(root, id);
            if (animatedImageView == null) {
                break missingId;
            }

            id = R.id.avatar_view;
            SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.cover_layout;
            CardFrameLayout coverLayout = ViewBindings.findChildViewById(root, id);
            if (coverLayout == null) {
                break missingId;
            }

            id = R.id.cover_view;
            SimpleDraweeView coverView = ViewBindings.findChildViewById(root, id);
            if (coverView == null) {
                break missingId;
            }

            id = R.id.rank_view;
            TextView rankView = ViewBindings.findChildViewById(root, id);
            if (rankView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(root, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a RelativeLayout. Arguments must
            // follow the constructor order, where three SimpleDraweeViews sit side by side and
            // could be swapped without a compile error.
            return new ItemDiscovery3LeaderboardAiCharacterBinding((RelativeLayout) root, animatedImageView,
                    avatarView, coverLayout, coverView, rankView, titleView);
        }
        // Example: if rank_view is absent, the four lookups before it succeed and id is
        // R.id.rank_view, so that name is the one reported.
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }

    /** Callers read animatedImageView under the name animatedSketchView. */
    @NonNull
    public SimpleDraweeView getAnimatedSketchView() {
        return animatedImageView;
    }

    /** Callers read titleView under the name nameView. */
    @NonNull
    public TextView getNameView() {
        return titleView;
    }

    /** Callers read coverView, the character's portrait, under the name portraitView. */
    @NonNull
    public SimpleDraweeView getPortraitView() {
        return coverView;
    }
}
