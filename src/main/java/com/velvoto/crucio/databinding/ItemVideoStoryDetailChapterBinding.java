/*
 * Holds final, non-null references to the views of one chapter item, all under a LinearLayout
 * root: a title, three drawee images, a card container and two state buttons. Code that fills the
 * item reads these fields instead of searching the view tree, and getRoot hands over the whole
 * item.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class ItemVideoStoryDetailChapterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final SimpleDraweeView coverImage;

    @NonNull
    public final SimpleDraweeView thumbnail;

    @NonNull
    public final SimpleDraweeView avatar;

    @NonNull
    public final SkyStateButton actionButton;

    @NonNull
    public final CardFrameLayout card;

    @NonNull
    public final SkyStateButton secondaryButton;

    /**
     * The views are stored unchanged, with no null checks. Three parameters are SimpleDraweeView
     * and two are SkyStateButton, so swapping them in a call still compiles but binds the wrong
     * views.
     */
    private ItemVideoStoryDetailChapterBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
            @NonNull SimpleDraweeView coverImage, @NonNull SimpleDraweeView thumbnail,
            @NonNull SimpleDraweeView avatar, @NonNull SkyStateButton actionButton,
            @NonNull CardFrameLayout card, @NonNull SkyStateButton secondaryButton) {
        this.rootView = rootView;
        this.title = title;
        this.coverImage = coverImage;
        this.thumbnail = thumbnail;
        this.avatar = avatar;
        this.actionButton = actionButton;
        this.card = card;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Narrows the interface's View return type to LinearLayout, so callers can use layout methods
     * without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
