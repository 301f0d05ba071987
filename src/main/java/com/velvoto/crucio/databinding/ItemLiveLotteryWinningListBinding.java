/*
 * Keeps final references to five views under a RelativeLayout root: an avatar image, a
 * BadgesLayout, a CyveNia, and name and prize texts. The private constructor sets each field once,
 * and getRoot returns the root typed as RelativeLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.view.widget.badgelayout.BadgesLayout;

import li.etc.skywidget.button.CyveNia;

public final class ItemLiveLotteryWinningListBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final BadgesLayout badgesLayout;

    @NonNull
    public final CyveNia actionButton;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView prizeText;

    /**
     * nameText and prizeText share a type, so passing them in swapped order would compile yet fill
     * the wrong fields. Callers must keep the order given here.
     */
    private ItemLiveLotteryWinningListBinding(@NonNull RelativeLayout rootView,
            @NonNull SimpleDraweeView avatarImage, @NonNull BadgesLayout badgesLayout,
            @NonNull CyveNia actionButton,
            @NonNull TextView nameText, @NonNull TextView prizeText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.badgesLayout = badgesLayout;
        this.actionButton = actionButton;
        this.nameText = nameText;
        this.prizeText = prizeText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
