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

/**
 * Binding for a discuss detail item with a ConstraintLayout root. Two nested include bindings are
 * kept as public fields, so callers can reach the views inside them.
 */
public final class ItemDiscussDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Nested binding for the discuss image include, set once in the constructor.
     */
    @NonNull
    public final IncludeDiscussImageLayoutBinding discussImageLayout;

    /**
     * Nested binding for the like include, set once in the constructor.
     */
    @NonNull
    public final IncludeCommonLikeLayoutBinding userInteractorContainer;

    /**
     * Only rootView and the two nested bindings are stored. The avatar, badges, buttons, text
     * views, flexbox, follow button and userquote views are not retained, even though
     * userquoteLayout_ has the same type as the root.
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
                                     @NonNull SkyStateButton userquoteView_) {
        rootView = rootView_;
        discussImageLayout = discussImageLayout_;
        userInteractorContainer = userInteractorContainer_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
