/*
 * Keeps final references to a CardRelativeLayout root and five children: a cover image, a CyveNia,
 * and status, time and title texts. getRoot returns the root with its CardRelativeLayout type, so
 * that type's own methods are reachable without a cast.
 */
package com.velvoto.crucio.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

public final class ItemLiveLotteryWinningRecordBinding implements ViewBinding {
    @NonNull
    public final CardRelativeLayout rootView;

    @NonNull
    public final CyveNia actionButton;

    @NonNull
    public final SimpleDraweeView coverImage;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    /**
     * Three TextView parameters come in a row: statusText, timeText, titleText. Callers must keep
     * that order, because a swap would compile and assign the wrong views.
     */
    private ItemLiveLotteryWinningRecordBinding(@NonNull CardRelativeLayout rootView,
            @NonNull SimpleDraweeView coverImage, @NonNull CyveNia actionButton,
            @NonNull TextView statusText,
            @NonNull TextView timeText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.coverImage = coverImage;
        this.statusText = statusText;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public CardRelativeLayout getRoot() {
        return rootView;
    }
}
