/*
 * Keeps final references to eight views of one layout under a LinearLayout root: an avatar image,
 * a rank icon, a BadgesLayout, amount, content and name texts, a CyveNia and an AppStyleButton.
 * The private constructor stores each argument once, and getRoot returns the root with its
 * LinearLayout type.
 */
package com.velvoto.crucio.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.crucio.view.widget.badgelayout.BadgesLayout;

import li.etc.skywidget.button.CyveNia;

public final class ItemLiveDonateRankBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final BadgesLayout badgesLayout;

    @NonNull
    public final AppCompatTextView contentText;

    @NonNull
    public final AppStyleButton donateButton;

    @NonNull
    public final CyveNia followButton;

    @NonNull
    public final ImageView rankIcon;

    @NonNull
    public final TextView nameText;

    /**
     * The parameters run in a different order from the field declarations. Several share a type,
     * such as amountText and nameText, so a caller that swapped them would still compile but would
     * fill the wrong fields.
     */
    private ItemLiveDonateRankBinding(@NonNull LinearLayout rootView,
            @NonNull SimpleDraweeView avatarImage, @NonNull ImageView rankIcon,
            @NonNull BadgesLayout badgesLayout, @NonNull TextView amountText,
            @NonNull CyveNia followButton, @NonNull AppCompatTextView contentText,
            @NonNull AppStyleButton donateButton, @NonNull TextView nameText) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.avatarImage = avatarImage;
        this.badgesLayout = badgesLayout;
        this.contentText = contentText;
        this.donateButton = donateButton;
        this.followButton = followButton;
        this.rankIcon = rankIcon;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
