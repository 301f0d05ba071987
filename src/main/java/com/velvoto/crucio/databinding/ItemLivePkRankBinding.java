/*
 * Binds an already inflated view with a FrameLayout root to three of its descendants: a
 * CardFrameLayout, a SimpleDraweeView and a TextView. No inflate method exists, so the caller
 * supplies a view built elsewhere. bind checks the ids in order and returns an instance, or throws
 * naming the first one missing.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class ItemLivePkRankBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CardFrameLayout cardLayout;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final TextView rankText;

    private ItemLivePkRankBinding(@NonNull FrameLayout rootView, @NonNull CardFrameLayout cardLayout,
            @NonNull SimpleDraweeView avatarImage, @NonNull TextView rankText) {
        this.rootView = rootView;
        this.cardLayout = cardLayout;
        this.avatarImage = avatarImage;
        this.rankText = rankText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLivePkRankBinding bind(@NonNull View rootView) {
        // Remembers the id being looked up so a missing view can be named in the exception.
        int id;
        // A null from any lookup breaks out to the throw; control reaches the return only once
        // cardLayout, avatarImage and rankText are all present.
        missingId: {
            id = R.id.cardLayout;
            CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.avatarImage;
            SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.rankText;
            TextView rankText = ViewBindings.findChildViewById(rootView, id);
            if (rankText == null) {
                break missingId;
            }

            // The passed view itself must be a FrameLayout, or this cast throws ClassCastException
            // even though all three children were found.
            return new ItemLivePkRankBinding((FrameLayout) rootView, cardLayout, avatarImage,
                    rankText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
