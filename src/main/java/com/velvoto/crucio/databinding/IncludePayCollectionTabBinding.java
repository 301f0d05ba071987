package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.tabhost.SkyFragmentTabHost;

/**
 * Binding whose root is a SkyFragmentTabHost rather than a plain layout.
 */
public final class IncludePayCollectionTabBinding implements ViewBinding {
    @NonNull
    public final SkyFragmentTabHost rootView;

    /**
     * Only the tab host root is stored. The charge icon, charge card, amount and label views and
     * the tab list ConstraintLayout are not kept.
     */
    private IncludePayCollectionTabBinding(@NonNull SkyFragmentTabHost rootView_,
                                           @NonNull AppCompatImageView chargeViewIcon_,
                                           @NonNull CardFrameLayout chargeView_,
                                           @NonNull TextView amountView_,
                                           @NonNull TextView amountViewLabel_,
                                           @NonNull ConstraintLayout tabListView_) {
        rootView = rootView_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
