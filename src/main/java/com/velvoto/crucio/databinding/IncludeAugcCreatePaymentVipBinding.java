/*
 * Binds a small offer panel whose root is a ConstraintLayout, made of a title, a description and a
 * buy button. bind finds the three by id in order, and at the first one that is absent it logs
 * that id's resource name and returns null. Otherwise it stores them in public final fields, and
 * three getters give those fields shorter second names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeAugcCreatePaymentVipBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout rootView;

    public final TextView buyVipDescView;

    public final TextView buyVipTitleView;

    public final SkyStateButton buyVipView;

    private IncludeAugcCreatePaymentVipBinding(ConstraintLayout rootView,
                                               TextView buyVipDescView,
                                               TextView buyVipTitleView,
                                               SkyStateButton buyVipView) {
        this.rootView = rootView;
        this.buyVipDescView = buyVipDescView;
        this.buyVipTitleView = buyVipTitleView;
        this.buyVipView = buyVipView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Expects the inflated panel; the result is null if any of the three ids is absent.
     */
    public static IncludeAugcCreatePaymentVipBinding bind(View rootView) {
        int id;
        missingId: {
            // The description is checked first, so it is the id reported whenever it is absent,
            // whatever else is missing.
            id = R.id.buy_vip_desc_view;
            TextView buyVipDescView = ViewBindings.findChildViewById(rootView, id);
            if (buyVipDescView == null) {
                break missingId;
            }

            id = R.id.buy_vip_title_view;
            TextView buyVipTitleView = ViewBindings.findChildViewById(rootView, id);
            if (buyVipTitleView == null) {
                break missingId;
            }

            id = R.id.buy_vip_view;
            SkyStateButton buyVipView = ViewBindings.findChildViewById(rootView, id);
            if (buyVipView == null) {
                break missingId;
            }

            // This root cast throws ClassCastException for a root of another type, even after
            // every lookup passed.
            return new IncludeAugcCreatePaymentVipBinding((ConstraintLayout) rootView, buyVipDescView,
                    buyVipTitleView, buyVipView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        // Callers must check this null before reading any field.
        return null;
    }

    /** Callers read buyVipView under the name buyView. */
    public SkyStateButton getBuyView() {
        // Same reference as buyVipView; no lookup happens here.
        return buyVipView;
    }

    /** Callers read buyVipDescView under the name descView. */
    public TextView getDescView() {
        return buyVipDescView;
    }

    /** Callers read buyVipTitleView under the name titleView. */
    @NonNull
    public TextView getTitleView() {
        // Same reference as buyVipTitleView; the @NonNull holds because bind never constructs with
        // a null title.
        return buyVipTitleView;
    }
}
