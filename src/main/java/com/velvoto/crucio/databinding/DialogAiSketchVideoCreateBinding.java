/*
 * Wraps a prompt creation dialog layout under a FrameLayout root: a close icon, a done button, an
 * edit frame with its text field, a word counter, a price button, an offer TextView, three CyveNia
 * views and two plain views. bind resolves these twelve children through one chain of id lookups
 * and stops at the first absent id, which it gives Logger2.i by resource name before returning
 * null. Only when all twelve exist is the root cast and the private constructor called. The
 * getters after bind return the same views under other names, and several of them alias one field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class DialogAiSketchVideoCreateBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final AppCompatImageView closeView;

    @NonNull
    public final AppStyleButton doneView;

    @NonNull
    public final FrameLayout editLayout;

    @NonNull
    public final EditText editText;

    /**
     * enterEditView, reverseView and svipPurchasePromotionView share the CyveNia type; a view of
     * another class under their ids throws ClassCastException during bind.
     */
    @NonNull
    public final CyveNia enterEditView;

    @NonNull
    public final TextView offerPromotionView;

    @NonNull
    public final SkyStateButton priceView;

    @NonNull
    public final CyveNia reverseView;

    @NonNull
    public final CyveNia svipPurchasePromotionView;

    @NonNull
    public final TextView wordCountView;

    /**
     * Plain View, so any view class with the editor_use_example_prompt id satisfies the lookup.
     */
    @NonNull
    public final View editorUseExamplePrompt;

    /**
     * Also plain View: the vip_check_box lookup asserts no widget type, so callers must cast it
     * themselves to reach type-specific methods.
     */
    @NonNull
    public final View vipCheckBox;

    /**
     * Private; bind is the only path that creates a binding, and it passes views already confirmed
     * non-null.
     */
    private DialogAiSketchVideoCreateBinding(
            @NonNull FrameLayout root,
            @NonNull AppCompatImageView closeView,
            @NonNull AppStyleButton doneView,
            @NonNull FrameLayout editLayout,
            @NonNull EditText editText,
            @NonNull CyveNia enterEditView,
            @NonNull TextView offerPromotionView,
            @NonNull SkyStateButton priceView,
            @NonNull CyveNia reverseView,
            @NonNull CyveNia svipPurchasePromotionView,
            @NonNull TextView wordCountView, @NonNull View editorUseExamplePrompt, @NonNull View vipCheckBox) {
        this.root = root;
        this.closeView = closeView;
        this.doneView = doneView;
        this.editLayout = editLayout;
        this.editText = editText;
        this.enterEditView = enterEditView;
        this.offerPromotionView = offerPromotionView;
        this.priceView = priceView;
        this.reverseView = reverseView;
        this.svipPurchasePromotionView = svipPurchasePromotionView;
        this.wordCountView = wordCountView;
        this.editorUseExamplePrompt = editorUseExamplePrompt;
        this.vipCheckBox = vipCheckBox;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogAiSketchVideoCreateBinding bind(@NonNull View view) {
        // Lookups run in the nesting order below, from close_view through vip_check_box; id is
        // reset before each step, so a failure leaves the missing id in it.
        int id = R.id.close_view;
        AppCompatImageView closeView = ViewBindings.findChildViewById(view, id);
        if (closeView != null) {
            id = R.id.done_view;
            AppStyleButton doneView = ViewBindings.findChildViewById(view, id);
            if (doneView != null) {
                id = R.id.edit_layout;
                FrameLayout editLayout = ViewBindings.findChildViewById(view, id);
                if (editLayout != null) {
                    id = R.id.edit_text;
                    // editText and editLayout are found independently under the root; bind does
                    // not confirm that the field sits inside the frame.
                    EditText editText = ViewBindings.findChildViewById(view, id);
                    if (editText != null) {
                        id = R.id.enter_edit_view;
                        CyveNia enterEditView = ViewBindings.findChildViewById(view, id);
                        if (enterEditView != null) {
                            id = R.id.offer_promotion_view;
                            TextView offerPromotionView = ViewBindings.findChildViewById(view, id);
                            if (offerPromotionView != null) {
                                id = R.id.price_view;
                                SkyStateButton priceView = ViewBindings.findChildViewById(view, id);
                                if (priceView != null) {
                                    id = R.id.reverse_view;
                                    CyveNia reverseView = ViewBindings.findChildViewById(view, id);
                                    if (reverseView != null) {
                                        id = R.id.svip_purchase_promotion_view;
                                        CyveNia svipPurchasePromotionView = ViewBindings.findChildViewById(view, id);
                                        if (svipPurchasePromotionView != null) {
                                            id = R.id.word_count_view;
                                            TextView wordCountView = ViewBindings.findChildViewById(view, id);
                                            if (wordCountView != null) {
                                                id = R.id.editor_use_example_prompt;
                                                View editorUseExamplePrompt = ViewBindings.findChildViewById(view, id);
                                                if (editorUseExamplePrompt != null) {
                                                    id = R.id.vip_check_box;
                                                    View vipCheckBox = ViewBindings.findChildViewById(view, id);
                                                    if (vipCheckBox != null) {
                                                        // The FrameLayout cast runs only after all twelve
                                                        // lookups pass; a root of another class throws
                                                        // ClassCastException instead of reaching the null
                                                        // path.
                                                        return new DialogAiSketchVideoCreateBinding(
                                                        (FrameLayout) view,
                                                        closeView,
                                                        doneView,
                                                        editLayout,
                                                        editText,
                                                        enterEditView,
                                                        offerPromotionView,
                                                        priceView,
                                                        reverseView,
                                                        svipPurchasePromotionView,
                                                        wordCountView
                                                , editorUseExamplePrompt, vipCheckBox);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached at the first absent child. For example, a missing price_view leaves id at
        // R.id.price_view, so the message carries its resource name, and reverse_view and the
        // later views are never searched.
        Logger2.i("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    /** Callers read offerPromotionView under the name offerPromotionTextView. */
    @NonNull
    public TextView getOfferPromotionTextView() {
        // Each alias returns the field itself, so a listener or text set through one name affects
        // the same view as the field.
        return offerPromotionView;
    }

    /** Callers read closeView under the name closeImageView. */
    @NonNull
    public AppCompatImageView getCloseImageView() {
        return closeView;
    }

    /** Callers read priceView under the name priceTextView. */
    @NonNull
    public SkyStateButton getPriceTextView() {
        // getPriceTextView and getStateButton both return priceView, typed as SkyStateButton.
        return priceView;
    }

    /** Callers read wordCountView under the name countView. */
    @NonNull
    public TextView getCountView() {
        // getCountView, getCounterTextView and getHintText all return wordCountView, so text
        // written through any of them replaces the text of that one TextView.
        return wordCountView;
    }

    /** Callers read editText under the name editorEditText. */
    @NonNull
    public EditText getEditorEditText() {
        // getEditorEditText and getPromptEditText both return the one editText.
        return editText;
    }

    /** Callers read editText under the name promptEditText. */
    @NonNull
    public EditText getPromptEditText() {
        return editText;
    }

    /** Callers read doneView under the name submitTextView. */
    @NonNull
    public AppStyleButton getSubmitTextView() {
        // getSubmitTextView and getSubmitView both return doneView, the AppStyleButton.
        return doneView;
    }

    /** Callers read wordCountView under the name counterTextView. */
    @NonNull
    public TextView getCounterTextView() {
        return wordCountView;
    }

    /** Callers read svipPurchasePromotionView under the name svipTipsTextView. */
    @NonNull
    public CyveNia getSvipTipsTextView() {
        return svipPurchasePromotionView;
    }

    /** Callers read doneView under the name submitView. */
    @NonNull
    public AppStyleButton getSubmitView() {
        return doneView;
    }

    /** Callers read priceView under the name stateButton. */
    @NonNull
    public SkyStateButton getStateButton() {
        return priceView;
    }

    /** Callers read wordCountView under the name hintText. */
    @NonNull
    public TextView getHintText() {
        return wordCountView;
    }
}
