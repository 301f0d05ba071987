package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding with a FrameLayout root over name, avatar, ip name and description views.
 */
public final class ItemSearchAiCharacterBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView descView;

    @NonNull
    public final TextView authorView;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final TextView titleText;

    /**
     * Only the FrameLayout root is stored; the four child arguments are not kept.
     */
    private ItemSearchAiCharacterBinding(@NonNull FrameLayout rootView_,
                                         @NonNull TextView nameView_,
                                         @NonNull SimpleDraweeView avatarView_,
                                         @NonNull TextView ipNameView_,
                                         @NonNull TextView descView_, @NonNull TextView descView, @NonNull TextView authorView, @NonNull SimpleDraweeView avatarView, @NonNull TextView titleText) {
        rootView = rootView_;
        this.descView = descView;
        this.authorView = authorView;
        this.avatarView = avatarView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
