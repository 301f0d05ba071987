/*
 * Holds a CardRelativeLayout root and three views, a title text, an unlock button and an unlock
 * text, all set once by the private constructor; getRoot returns the card root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

public final class ItemStoryBatchUnlockBinding implements ViewBinding {
    @NonNull
    public final CardRelativeLayout rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final SkyStateButton unlockButton;

    @NonNull
    public final TextView unlockView;

    /**
     * Takes seven arguments. The chapter price button, chapter title and select button are
     * accepted but not stored, while the last three fill the fields in order.
     */
    private ItemStoryBatchUnlockBinding(@NonNull CardRelativeLayout rootView_,
                                        @NonNull SkyStateButton chapterPrice_,
                                        @NonNull TextView chapterTitle_,
                                        @NonNull SkyStateButton selectButton_, @NonNull TextView titleView, @NonNull SkyStateButton unlockButton, @NonNull TextView unlockView) {
        rootView = rootView_;
        this.titleView = titleView;
        this.unlockButton = unlockButton;
        this.unlockView = unlockView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
