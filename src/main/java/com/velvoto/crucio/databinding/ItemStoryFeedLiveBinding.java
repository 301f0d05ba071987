/*
 * Keeps final references to the views of a live feed card whose root is a CardFrameLayout. These
 * are the coverImage and coverType images, the coverLive icon, the name and author texts with
 * their author layout, the coverAvatar list, the two percentage texts and coverStartLive. Callers
 * fill these fields when showing an item. getRoot returns the card itself, typed as
 * CardFrameLayout, for placing it in a parent.
 */
package com.velvoto.crucio.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.view.widget.AvatarListLayout2;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.unicorn.widget.UniExView;

public final class ItemStoryFeedLiveBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which narrows the return type from View to CardFrameLayout, so
     * callers can use card-specific methods without casting.
     */
    @NonNull
    private final CardFrameLayout rootView;

    @NonNull
    public final TextView coverAuthor;

    @NonNull
    public final LinearLayout coverAuthorLayout;

    @NonNull
    public final AvatarListLayout2 coverAvatar;

    @NonNull
    public final SimpleDraweeView coverImage;

    @NonNull
    public final ImageView coverLive;

    @NonNull
    public final TextView coverName;

    @NonNull
    public final TextView coverPercentage;

    @NonNull
    public final TextView coverPercentageTag;

    @NonNull
    public final UniExView coverStartLive;

    @NonNull
    public final SimpleDraweeView coverType;

    /**
     * Private, so instances come only from code inside this class. Each of the eleven arguments,
     * root included, is stored once in its matching final field, with no null checks at runtime.
     */
    private ItemStoryFeedLiveBinding(@NonNull CardFrameLayout rootView,
                                     @NonNull TextView coverAuthor,
                                     @NonNull LinearLayout coverAuthorLayout,
                                     @NonNull AvatarListLayout2 coverAvatar,
                                     @NonNull SimpleDraweeView coverImage,
                                     @NonNull ImageView coverLive,
                                     @NonNull TextView coverName,
                                     @NonNull TextView coverPercentage,
                                     @NonNull TextView coverPercentageTag,
                                     @NonNull UniExView coverStartLive,
                                     @NonNull SimpleDraweeView coverType) {
        this.rootView = rootView;
        this.coverAuthor = coverAuthor;
        this.coverAuthorLayout = coverAuthorLayout;
        this.coverAvatar = coverAvatar;
        this.coverImage = coverImage;
        this.coverLive = coverLive;
        this.coverName = coverName;
        this.coverPercentage = coverPercentage;
        this.coverPercentageTag = coverPercentageTag;
        this.coverStartLive = coverStartLive;
        this.coverType = coverType;
    }

    @Override
    @NonNull
    public CardFrameLayout getRoot() {
        return rootView;
    }
}
