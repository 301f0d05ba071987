/*
 * Holds an item layout rooted at a ConstraintLayout, two nested include bindings for an image
 * layout and a like layout, and nine child views in final fields. The single private constructor
 * takes twenty-five arguments and keeps twelve: the root, the two nested bindings from their
 * underscored parameters, and nine views from the trailing parameters. No lookup happens here, so
 * each field holds exactly what the constructor's caller passed.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.velvoto.crucio.ui.follow.user.FollowUserStrokeButtonV2;
import com.velvoto.crucio.ui.fresco.FansBadgeView;
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgeTextLayout;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.text.ExpandableTextView;

public final class ItemDiscussDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A nested binding, not a View; the image layout's children are reached through its own root
     * and fields.
     */
    @NonNull
    public final IncludeDiscussImageLayoutBinding discussImageLayout;

    /**
     * Also returned by getCommonLikeLayout; both give the same object.
     */
    @NonNull
    public final IncludeCommonLikeLayoutBinding userInteractorContainer;

    @NonNull
    public final SkyStateButton collectionLabelView;

    @NonNull
    public final SkyStateButton roleLabelView;

    @NonNull
    public final FollowUserStrokeButtonV2 followButton;

    @NonNull
    public final TextView timeView;

    @NonNull
    public final SimpleDraweeView milerexBadgeView;

    @NonNull
    public final TextView nameView;

    /**
     * Filled from the trailing fansBadgeView parameter, not fansBadgeView_, although both have the
     * same type.
     */
    @NonNull
    public final FansBadgeView fansBadgeView;

    @NonNull
    public final BadgesLayout badgesLayout;

    @NonNull
    public final ExpandableTextView contentView;

    /**
     * Same-typed neighbours, such as fansBadgeView_ and fansBadgeView or the several
     * SkyStateButtons and TextViews, mean the compiler cannot catch a misordered call. The
     * trailing nine map to fields in their declaration order.
     */
    private ItemDiscussDetailBinding(@NonNull ConstraintLayout rootView_,
                                     @NonNull AvatarWidgetView avatarView_,
                                     @NonNull BadgesLayout badgeContainer_,
                                     @NonNull SkyStateButton clearErrorView_,
                                     @NonNull TextView commentReplyView_,
                                     @NonNull TextView commentTimeView_,
                                     @NonNull IncludeDiscussImageLayoutBinding discussImageLayout_,
                                     @NonNull FansBadgeView fansBadgeView_,
                                     @NonNull SimpleDraweeView followBadgeView_,
                                     @NonNull FlexboxLayout textContainer_,
                                     @NonNull FollowUserStrokeButtonV2 userFollowButton_,
                                     @NonNull IncludeCommonLikeLayoutBinding userInteractorContainer_,
                                     @NonNull BadgeTextLayout usernameView_,
                                     @NonNull TextView textView_,
                                     @NonNull ConstraintLayout userquoteLayout_,
                                     @NonNull SkyStateButton userquoteView_, @NonNull SkyStateButton collectionLabelView, @NonNull SkyStateButton roleLabelView, @NonNull FollowUserStrokeButtonV2 followButton, @NonNull TextView timeView, @NonNull SimpleDraweeView milerexBadgeView, @NonNull TextView nameView, @NonNull FansBadgeView fansBadgeView, @NonNull BadgesLayout badgesLayout, @NonNull ExpandableTextView contentView) {
        rootView = rootView_;
        // Only these two nested bindings come from underscored parameters; avatarView_,
        // usernameView_ and the other underscored views are not stored.
        discussImageLayout = discussImageLayout_;
        userInteractorContainer = userInteractorContainer_;
        this.collectionLabelView = collectionLabelView;
        this.roleLabelView = roleLabelView;
        this.followButton = followButton;
        this.timeView = timeView;
        this.milerexBadgeView = milerexBadgeView;
        this.nameView = nameView;
        this.fansBadgeView = fansBadgeView;
        this.badgesLayout = badgesLayout;
        this.contentView = contentView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Callers read userInteractorContainer under the name commonLikeLayout. */
    @NonNull
    public IncludeCommonLikeLayoutBinding getCommonLikeLayout() {
        return userInteractorContainer;
    }
}
