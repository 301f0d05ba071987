/*
 * Binds a payment bill panel whose root is a ConstraintLayout, listing character and word counts,
 * prices, a discount label, totals and a done button. bind looks up each required child by id in a
 * fixed order, and at the first absent id it logs that id's resource name and returns null. On
 * success the private constructor keeps the views that have fields and getRoot returns the root. A
 * set of getters give several fields second names, and two of them, getSubmitView and
 * getPayButton, return the same button.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class IncludeAugcCreatePaymentBillBinding implements ViewBinding {
    /**
     * The object passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout rootView;

    public final TextView balanceView;

    public final TextView characterInfoView;

    public final TextView characterNumberView;

    /**
     * Typed as CyveNia, as are priceView and wordPriceView; the views at those ids must be that
     * class for bind to succeed.
     */
    public final CyveNia characterPriceView;

    public final TextView discountLabelView;

    /**
     * Found under the id done_view, not done_button, and typed as AppStyleButton.
     */
    public final AppStyleButton doneButton;

    public final TextView numberView;

    public final CyveNia priceView;

    public final TextView wordInfoView;

    public final TextView wordNumberView;

    public final CyveNia wordPriceView;

    @NonNull
    public final TextView discountedXygView;

    @NonNull
    public final TextView totalXygView;

    /**
     * Arguments follow the order of the call in bind, so any change to the views must update this
     * list and that call together.
     */
    private IncludeAugcCreatePaymentBillBinding(ConstraintLayout rootView,
                                                TextView balanceView,
                                                ImageView characterImageView,
                                                TextView characterInfoView,
                                                CardFrameLayout characterLayout,
                                                TextView characterNumberView,
                                                CyveNia characterPriceView,
                                                TextView discountLabelView,
                                                AppStyleButton doneButton,
                                                TextView numberView,
                                                CardFrameLayout priceLayout,
                                                CyveNia priceView,
                                                ImageView wordImageView,
                                                TextView wordInfoView,
                                                CardFrameLayout wordLayout,
                                                TextView wordNumberView,
                                                CyveNia wordPriceView, @NonNull TextView discountedXygView, @NonNull TextView totalXygView) {
        // No null checks here; bind passes only views that its lookups found.
        this.rootView = rootView;
        this.balanceView = balanceView;
        this.characterInfoView = characterInfoView;
        this.characterNumberView = characterNumberView;
        this.characterPriceView = characterPriceView;
        this.discountLabelView = discountLabelView;
        this.doneButton = doneButton;
        this.numberView = numberView;
        this.priceView = priceView;
        this.wordInfoView = wordInfoView;
        this.wordNumberView = wordNumberView;
        this.wordPriceView = wordPriceView;
        this.discountedXygView = discountedXygView;
        this.totalXygView = totalXygView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Expects the inflated bill panel; any one absent id among the nineteen looked up makes the
     * result null.
     */
    public static IncludeAugcCreatePaymentBillBinding bind(View rootView) {
        int id;
        // A break leaves this block with id set to the lookup that failed, skipping construction.
        missingId: {
            id = R.id.balance_view;
            TextView balanceView = ViewBindings.findChildViewById(rootView, id);
            if (balanceView == null) {
                break missingId;
            }

            // Image and card layout children such as this one are required too, so a layout
            // without character_image_view fails here.
            id = R.id.character_image_view;
            ImageView characterImageView = ViewBindings.findChildViewById(rootView, id);
            if (characterImageView == null) {
                break missingId;
            }

            id = R.id.character_info_view;
            TextView characterInfoView = ViewBindings.findChildViewById(rootView, id);
            if (characterInfoView == null) {
                break missingId;
            }

            id = R.id.character_layout;
            CardFrameLayout characterLayout = ViewBindings.findChildViewById(rootView, id);
            if (characterLayout == null) {
                break missingId;
            }

            id = R.id.character_number_view;
            TextView characterNumberView = ViewBindings.findChildViewById(rootView, id);
            if (characterNumberView == null) {
                break missingId;
            }

            id = R.id.character_price_view;
            CyveNia characterPriceView = ViewBindings.findChildViewById(rootView, id);
            if (characterPriceView == null) {
                break missingId;
            }

            id = R.id.discount_label_view;
            TextView discountLabelView = ViewBindings.findChildViewById(rootView, id);
            if (discountLabelView == null) {
                break missingId;
            }

            // A view at done_view that is not an AppStyleButton makes this assignment throw
            // ClassCastException rather than return null.
            id = R.id.done_view;
            AppStyleButton doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.number_view;
            TextView numberView = ViewBindings.findChildViewById(rootView, id);
            if (numberView == null) {
                break missingId;
            }

            id = R.id.price_layout;
            CardFrameLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
            if (priceLayout == null) {
                break missingId;
            }

            id = R.id.price_view;
            CyveNia priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            id = R.id.word_image_view;
            ImageView wordImageView = ViewBindings.findChildViewById(rootView, id);
            if (wordImageView == null) {
                break missingId;
            }

            id = R.id.word_info_view;
            TextView wordInfoView = ViewBindings.findChildViewById(rootView, id);
            if (wordInfoView == null) {
                break missingId;
            }

            id = R.id.word_layout;
            CardFrameLayout wordLayout = ViewBindings.findChildViewById(rootView, id);
            if (wordLayout == null) {
                break missingId;
            }

            id = R.id.word_number_view;
            TextView wordNumberView = ViewBindings.findChildViewById(rootView, id);
            if (wordNumberView == null) {
                break missingId;
            }

            id = R.id.word_price_view;
            CyveNia wordPriceView = ViewBindings.findChildViewById(rootView, id);
            if (wordPriceView == null) {
                break missingId;
            }

            // These two are checked last, so a layout lacking only them passes every earlier
            // lookup and then fails here.
            id = R.id.discounted_xyg_view;
            TextView discountedXygView = ViewBindings.findChildViewById(rootView, id);
            if (discountedXygView == null) {
              break missingId;
            }

            id = R.id.total_xyg_view;
            TextView totalXygView = ViewBindings.findChildViewById(rootView, id);
            if (totalXygView == null) {
              break missingId;
            }

            // The root cast runs only after every lookup passes, and throws ClassCastException for
            // a root of another type.
            return new IncludeAugcCreatePaymentBillBinding((ConstraintLayout) rootView, balanceView,
                    characterImageView, characterInfoView, characterLayout, characterNumberView,
                    characterPriceView, discountLabelView, doneButton, numberView, priceLayout,
                    priceView, wordImageView, wordInfoView, wordLayout, wordNumberView,
                    wordPriceView, discountedXygView, totalXygView);
        }
        // If both balance_view and total_xyg_view were absent, balance_view is named here because
        // it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        Logger2.i("Missing required view with ID: ".concat(missingId));
        // Callers must check this null before using any field or getter.
        return null;
    }

    /** Callers read doneButton under the name submitView. */
    public AppStyleButton getSubmitView() {
        // Returns doneButton, the same object getPayButton returns.
        return doneButton;
    }

    /** Callers read characterNumberView under the name characterCountView. */
    public TextView getCharacterCountView() {
        // Same reference as characterNumberView; no lookup happens here.
        return characterNumberView;
    }

    /** Callers read characterInfoView under the name xygPerCharacterView. */
    public TextView getXygPerCharacterView() {
        return characterInfoView;
    }

    /** Callers read characterPriceView under the name characterXygView. */
    public CyveNia getCharacterXygView() {
        // Same reference as characterPriceView, so both names reach one view.
        return characterPriceView;
    }

    /** Callers read wordNumberView under the name wordsCountView. */
    public TextView getWordsCountView() {
        return wordNumberView;
    }

    /** Callers read wordInfoView under the name xygPerHundredWordsView. */
    public TextView getXygPerHundredWordsView() {
        // Same reference as wordInfoView.
        return wordInfoView;
    }

    /** Callers read wordPriceView under the name wordsXygView. */
    public CyveNia getWordsXygView() {
        return wordPriceView;
    }

    /** Callers read discountLabelView under the name offerDescView. */
    public TextView getOfferDescView() {
        // Same reference as discountLabelView.
        return discountLabelView;
    }

    /** Callers read doneButton under the name payButton. */
    @NonNull
    public AppStyleButton getPayButton() {
        // Same object getSubmitView returns, so both names reach one button.
        return doneButton;
    }
}
