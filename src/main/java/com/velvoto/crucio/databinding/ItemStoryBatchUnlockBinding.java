package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

/**
 * Binding whose root is a CardRelativeLayout.
 */
public final class ItemStoryBatchUnlockBinding implements ViewBinding {
    @NonNull
    public final CardRelativeLayout rootView;

    /**
     * Only the root is stored. The price and select buttons and the title text view are not
     * retained.
     */
    private ItemStoryBatchUnlockBinding(@NonNull CardRelativeLayout rootView_,
                                        @NonNull SkyStateButton chapterPrice_,
                                        @NonNull TextView chapterTitle_,
                                        @NonNull SkyStateButton selectButton_) {
        rootView = rootView_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
