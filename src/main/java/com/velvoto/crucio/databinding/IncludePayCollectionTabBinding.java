package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import unnamed.Logger2;
import com.velvoto.crucio.R;
import androidx.viewbinding.ViewBindings;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.tabhost.SkyFragmentTabHost;

/**
 * Binding whose root is a SkyFragmentTabHost rather than a plain layout.
 */
public final class IncludePayCollectionTabBinding implements ViewBinding {
    @NonNull
    public final SkyFragmentTabHost rootView;

    /** The tab list; the tabs and the indicator are laid out in it with constraints. */
    @NonNull
    public final ConstraintLayout tabContainer;

    @NonNull
    public final AppCompatImageView closeButton;

    /** The bar under the selected tab; callers re-anchor it to a tab's left and right. */
    @NonNull
    public final View indicator;

    /**
     * The tab host root, the tab list, the close button and the indicator are stored. The charge
     * icon, charge card, amount and label views are not kept.
     */
    private IncludePayCollectionTabBinding(@NonNull SkyFragmentTabHost rootView_,
                                           @NonNull AppCompatImageView chargeViewIcon_,
                                           @NonNull CardFrameLayout chargeView_,
                                           @NonNull TextView amountView_,
                                           @NonNull TextView amountViewLabel_,
                                           @NonNull ConstraintLayout tabListView_,
                                           @NonNull AppCompatImageView closeButton_,
                                           @NonNull View indicator_) {
        rootView = rootView_;
        tabContainer = tabListView_;
        closeButton = closeButton_;
        indicator = indicator_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Binds a view inflated from this layout; when a required child is missing, logs it and returns
     * null.
     */
    public static IncludePayCollectionTabBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.charge_view_icon;
            AppCompatImageView chargeViewIcon = ViewBindings.findChildViewById(view, id);
            if (chargeViewIcon == null) {
                break missingId;
            }
            id = R.id.charge_view;
            CardFrameLayout chargeView = ViewBindings.findChildViewById(view, id);
            if (chargeView == null) {
                break missingId;
            }
            id = R.id.amount_view;
            TextView amountView = ViewBindings.findChildViewById(view, id);
            if (amountView == null) {
                break missingId;
            }
            id = R.id.amount_view_label;
            TextView amountViewLabel = ViewBindings.findChildViewById(view, id);
            if (amountViewLabel == null) {
                break missingId;
            }
            id = R.id.tab_list_view;
            ConstraintLayout tabListView = ViewBindings.findChildViewById(view, id);
            if (tabListView == null) {
                break missingId;
            }
            id = R.id.close_button;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(view, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.indicator_view;
            View indicator = ViewBindings.findChildViewById(view, id);
            if (indicator == null) {
                break missingId;
            }
            return new IncludePayCollectionTabBinding((SkyFragmentTabHost) view, chargeViewIcon, chargeView, amountView, amountViewLabel, tabListView, closeButton, indicator);
        }
        Logger2.error("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }
}
