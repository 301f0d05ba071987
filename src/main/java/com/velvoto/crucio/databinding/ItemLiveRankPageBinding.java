/*
 * Gives typed access to the item_live_rank_page layout: a LinearLayout root with eight
 * descendants. Several fields are looked up under ids that differ from their names, which ties
 * each field to a particular id in the layout. inflate builds the view and bind resolves the
 * children in a fixed order, throwing with the name of the first id not found.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.span.SimpleDraweeSpanTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView;

import li.etc.skywidget.button.CyveNia;

public final class ItemLiveRankPageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final LiveAvatarWidgetView liveAvatar;

    @NonNull
    public final TextView nameText;

    /**
     * Found under R.id.infoText; the layout's info view is exposed under this name.
     */
    @NonNull
    public final TextView scoreText;

    @NonNull
    public final View dividerView;

    /**
     * Whatever view carries R.id.actionButton must be a CyveNia, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final CyveNia actionButton;

    /**
     * Found under R.id.contentSpanText and must be a SimpleDraweeSpanTextView.
     */
    @NonNull
    public final SimpleDraweeSpanTextView contentText;

    /**
     * Found under R.id.rank_view; plain View typing accepts any view class there.
     */
    @NonNull
    public final View rankView;

    private ItemLiveRankPageBinding(@NonNull LinearLayout rootView,
            @NonNull SimpleDraweeView avatarImage, @NonNull LiveAvatarWidgetView liveAvatar,
            @NonNull TextView nameText, @NonNull TextView scoreText, @NonNull View dividerView,
            @NonNull CyveNia actionButton, @NonNull SimpleDraweeSpanTextView contentText, @NonNull View rankView) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.liveAvatar = liveAvatar;
        this.nameText = nameText;
        this.scoreText = scoreText;
        this.dividerView = dividerView;
        this.actionButton = actionButton;
        this.contentText = contentText;
        this.rankView = rankView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Attaching is done separately after inflating, so when attachToParent is true, parent must be
     * non-null.
     */
    @NonNull
    public static ItemLiveRankPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_live_rank_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveRankPageBinding bind(@NonNull View rootView) {
        // Remembers the id being looked up so a missing view can be named in the exception.
        int id;
        // Any null lookup breaks to the throw, so the exception names only the earliest missing
        // id; for example, if both infoText and rank_view are absent, the message names infoText.
        missingId: {
            id = R.id.avatarImage;
            SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.liveAvatar;
            LiveAvatarWidgetView liveAvatar = ViewBindings.findChildViewById(rootView, id);
            if (liveAvatar == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.infoText;
            TextView scoreText = ViewBindings.findChildViewById(rootView, id);
            if (scoreText == null) {
                break missingId;
            }

            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.actionButton;
            CyveNia actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.contentSpanText;
            SimpleDraweeSpanTextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.rank_view;
            View rankView = ViewBindings.findChildViewById(rootView, id);
            if (rankView == null) {
              break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed; the argument order matches
            // the constructor's parameter order.
            return new ItemLiveRankPageBinding((LinearLayout) rootView, avatarImage, liveAvatar,
                    nameText, scoreText, dividerView, actionButton, contentText, rankView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
