/*
 * Gives typed access to the item_live_pk_rank_page layout: a LinearLayout root with seven
 * descendants, among them a LiveAvatarWidgetView, a SkyStateButton and two plain views. inflate
 * creates the layout and passes it to bind. bind resolves each id in order and either returns a
 * binding or throws with the first missing id's name. The fields are final and set once, so a
 * binding reflects the view tree it was bound to.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemLivePkRankPageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final LiveAvatarWidgetView liveAvatar;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView infoText;

    /**
     * Typed as plain View, so any view class carrying R.id.dividerView satisfies bind.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final SkyStateButton actionButton;

    /**
     * Filled from R.id.rank_view, the only snake_case id in this lookup list; the layout must use
     * exactly that spelling.
     */
    @NonNull
    public final View rankView;

    private ItemLivePkRankPageBinding(@NonNull LinearLayout rootView,
            @NonNull SimpleDraweeView avatarImage, @NonNull LiveAvatarWidgetView liveAvatar,
            @NonNull TextView nameText, @NonNull TextView infoText, @NonNull View dividerView,
            @NonNull SkyStateButton actionButton, @NonNull View rankView) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.liveAvatar = liveAvatar;
        this.nameText = nameText;
        this.infoText = infoText;
        this.dividerView = dividerView;
        this.actionButton = actionButton;
        this.rankView = rankView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates against the parent without attaching so layout params match it, then adds the root
     * only if asked; parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ItemLivePkRankPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_live_pk_rank_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLivePkRankPageBinding bind(@NonNull View rootView) {
        // Remembers the id being looked up so a missing view can be named in the exception.
        int id;
        // The first null lookup jumps out to the throw, so with several views missing only the
        // earliest in this order, starting from avatarImage, is named.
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
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.actionButton;
            SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.rank_view;
            View rankView = ViewBindings.findChildViewById(rootView, id);
            if (rankView == null) {
              break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type fails
            // with ClassCastException.
            return new ItemLivePkRankPageBinding((LinearLayout) rootView, avatarImage, liveAvatar,
                    nameText, infoText, dividerView, actionButton, rankView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
