/*
 * Inflates the item_self_pick_collection layout and exposes its ConstraintLayout root and eleven
 * required children as final fields: text lines, a cover image and its card, an avatar list, a
 * fans badge, a leaderboard rank button, a styled pay button and a tracking view. The two-argument
 * inflate searches for each child by ID in a fixed order and builds the binding only when every
 * search succeeds. If one fails, it logs the first missing ID by resource name and returns null.
 * The three-argument inflate calls it and can then add the root to parent. Two getters return
 * existing fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.fresco.FansBadgeView;
import com.velvoto.crucio.ui.leaderboard.LeaderBoardRankButton;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemSelfPickCollectionBinding implements ViewBinding {
    /**
     * Returned by getRoot; inflate casts the layout's top view to ConstraintLayout, so any other
     * root type throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView authorView;

    @NonNull
    public final AvatarListLayout2 avatarListView;

    /**
     * Found by its own ID search from the root, independent of coverView, so inflation works
     * whether or not coverView sits inside this card.
     */
    @NonNull
    public final CardFrameLayout coverLayout;

    @NonNull
    public final SimpleDraweeView coverView;

    @NonNull
    public final TextView descView;

    @NonNull
    public final FansBadgeView fansBadgeView;

    @NonNull
    public final LeaderBoardRankButton leaderBoardRankButton;

    @NonNull
    public final TextView maskCoverView;

    @NonNull
    public final AppStyleButton payCollectionView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final UniExView trackEventView;

    /**
     * Private so instances come only from inflate, which passes the eleven children in lookup
     * order after checking each one for null.
     */
    private ItemSelfPickCollectionBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull TextView authorView, @NonNull AvatarListLayout2 avatarListView,
                                          @NonNull CardFrameLayout coverLayout, @NonNull SimpleDraweeView coverView,
                                          @NonNull TextView descView, @NonNull FansBadgeView fansBadgeView,
                                          @NonNull LeaderBoardRankButton leaderBoardRankButton,
                                          @NonNull TextView maskCoverView, @NonNull AppStyleButton payCollectionView,
                                          @NonNull TextView titleView, @NonNull UniExView trackEventView) {
        this.rootView = rootView;
        this.authorView = authorView;
        this.avatarListView = avatarListView;
        this.coverLayout = coverLayout;
        this.coverView = coverView;
        this.descView = descView;
        this.fansBadgeView = fansBadgeView;
        this.leaderBoardRankButton = leaderBoardRankButton;
        this.maskCoverView = maskCoverView;
        this.payCollectionView = payCollectionView;
        this.titleView = titleView;
        this.trackEventView = trackEventView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    public static ItemSelfPickCollectionBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent) {
        // With attachToRoot false, parent only provides layout params for the root and gets no
        // child here; attaching is left to the overload below.
        View root = inflater.inflate(R.layout.item_self_pick_collection, parent, false);
        int id;
        // Lookups run from author_view to track_event_view, and a break leaves id at the first
        // missing ID. For example, if fans_badge_view is absent, the five earlier views have been
        // found, id equals R.id.fans_badge_view, and the last five lookups never run.
        missingId: {
            id = R.id.author_view;
            TextView authorView = ViewBindings.findChildViewById(root, id);
            if (authorView == null) {
                break missingId;
            }

            id = R.id.avatar_list_view;
            AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(root, id);
            if (avatarListView == null) {
                break missingId;
            }

            // findChildViewById searches the whole tree under root, so coverLayout and coverView
            // are both found directly from root however deeply they are nested.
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

            id = R.id.desc_view;
            TextView descView = ViewBindings.findChildViewById(root, id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.fans_badge_view;
            FansBadgeView fansBadgeView = ViewBindings.findChildViewById(root, id);
            if (fansBadgeView == null) {
                break missingId;
            }

            id = R.id.leader_board_rank_button;
            LeaderBoardRankButton leaderBoardRankButton = ViewBindings.findChildViewById(root, id);
            if (leaderBoardRankButton == null) {
                break missingId;
            }

            id = R.id.mask_cover_view;
            TextView maskCoverView = ViewBindings.findChildViewById(root, id);
            if (maskCoverView == null) {
                break missingId;
            }

            id = R.id.pay_collection_view;
            AppStyleButton payCollectionView = ViewBindings.findChildViewById(root, id);
            if (payCollectionView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(root, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.track_event_view;
            UniExView trackEventView = ViewBindings.findChildViewById(root, id);
            if (trackEventView == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned views, so none of the @NonNull fields
            // is null.
            return new ItemSelfPickCollectionBinding((ConstraintLayout) root, authorView, avatarListView,
                    coverLayout, coverView, descView, fansBadgeView, leaderBoardRankButton, maskCoverView,
                    payCollectionView, titleView, trackEventView);
        }
        // getResourceName gives a package:id/entry string, so the log line names the absent child
        // rather than a number.
        String missingId = root.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @NonNull
    public static ItemSelfPickCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        ItemSelfPickCollectionBinding binding = inflate(inflater, parent);
        // The root is attached only when requested, after inflation has already given it layout
        // params from parent.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    /** Callers read fansBadgeView under the name badgeView. */
    @NonNull
    public FansBadgeView getBadgeView() {
        // The same object as fansBadgeView, so a badge set through either name shows on one view.
        return fansBadgeView;
    }

    /** Callers read avatarListView under the name writerAvatarListView. */
    @NonNull
    public AvatarListLayout2 getWriterAvatarListView() {
        // The same object as avatarListView, so avatars bound under writerAvatarListView fill the
        // list held in that field.
        return avatarListView;
    }
}
