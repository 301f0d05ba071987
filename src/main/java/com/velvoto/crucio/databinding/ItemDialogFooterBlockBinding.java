/*
 * Inflates the item_dialog_footer_block layout, whose root is a StoryInlineBlockLinearLayout, and
 * checks 17 ids beneath it. Sixteen of the views become public final fields, and buy_vip_view is
 * checked but dropped. The two-argument inflate walks the ids in order inside a labeled block and
 * stops at the first missing one to report its resource name. Otherwise it passes the views to the
 * private constructor in the same order. The three-argument overload wraps it with an optional
 * attach step, and four getters return existing fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.fading.StoryInlineBlockLinearLayout;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemDialogFooterBlockBinding implements ViewBinding {
    public final StoryInlineBlockLinearLayout rootView;

    public final CyveNia autoPaymentView;

    public final TextView balanceView;

    public final TextView buyVipDescView;

    public final CyveNia freeCardView;

    public final CyveNia purchaseTitleView;

    public final RecyclerView recyclerView;

    public final CyveNia rewardVideoView;

    public final Space spaceView;

    public final CardLinearLayout vipLayout;

    public final LinearLayout actionLayout;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView secondButton;

    /**
     * Kept as a plain View, so a view of any type with id buy_xyg_layout satisfies inflate, and
     * callers needing a specific type must cast.
     */
    @NonNull
    public final View buyXygLayout;

    /**
     * Holds the view with id cyve_nia, which inflate carries in the local promotionCyveNia. It is
     * not the auto_payment_view view that inflate's first local, also named cyveNia, refers to.
     */
    @NonNull
    public final CyveNia cyveNia;

    /**
     * Also a plain View, so the type of the view behind this id is never checked.
     */
    @NonNull
    public final View videoVideoPromotionButton;

    // buyVipView is required by the layout but not kept as a field
    private ItemDialogFooterBlockBinding(StoryInlineBlockLinearLayout rootView, CyveNia autoPaymentView,
            TextView balanceView, TextView buyVipDescView, SkyStateButton buyVipView,
            CyveNia freeCardView, CyveNia purchaseTitleView, RecyclerView recyclerView,
            CyveNia rewardVideoView, Space spaceView, CardLinearLayout vipLayout, LinearLayout actionLayout, @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull TextView secondButton, @NonNull View buyXygLayout, @NonNull CyveNia cyveNia, @NonNull View videoVideoPromotionButton) {
        // Stores each argument with no checks. Its only caller is inflate, which passes only views
        // it has found.
        this.rootView = rootView;
        this.autoPaymentView = autoPaymentView;
        this.balanceView = balanceView;
        this.buyVipDescView = buyVipDescView;
        this.freeCardView = freeCardView;
        this.purchaseTitleView = purchaseTitleView;
        this.recyclerView = recyclerView;
        this.rewardVideoView = rewardVideoView;
        this.spaceView = spaceView;
        this.vipLayout = vipLayout;
        this.actionLayout = actionLayout;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.secondButton = secondButton;
        this.buyXygLayout = buyXygLayout;
        this.cyveNia = cyveNia;
        this.videoVideoPromotionButton = videoVideoPromotionButton;
    }

    /**
     * Inflates unattached, with a non-null viewGroup supplying the layout params. The 17 lookups
     * search beneath the root through ViewBindings.findChildViewById, and the cast of the root
     * happens last.
     */
    public static ItemDialogFooterBlockBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_dialog_footer_block, viewGroup, false);

        // i always names the id currently being looked up. For example, if recycler_view is
        // missing, i stays R.id.recycler_view after the break, and the ten later lookups never
        // run.
        int i = R.id.auto_payment_view;
        missingId:
        {
            CyveNia cyveNia = (CyveNia) ViewBindings.findChildViewById(root, i);

            if (cyveNia == null) {
                break missingId;
            }

            i = R.id.balance_view;
            TextView textView = ((TextView) ViewBindings.findChildViewById(root, i));

            if (textView == null) {
                break missingId;
            }

            i = R.id.buy_vip_desc_view;
            TextView textView2 = ((TextView) ViewBindings.findChildViewById(root, i));

            if (textView2 == null) {
                break missingId;
            }

            // buy_vip_view must exist and be a SkyStateButton for binding to succeed, even though
            // only the constructor parameter ever sees it.
            i = R.id.buy_vip_view;
            SkyStateButton skyStateButton = (SkyStateButton) ViewBindings.findChildViewById(root, i);

            if (skyStateButton == null) {
                break missingId;
            }

            i = R.id.free_card_view;
            CyveNia cyveNia2 = (CyveNia) ViewBindings.findChildViewById(root, i);

            if (cyveNia2 == null) {
                break missingId;
            }

            i = R.id.purchase_title_view;
            CyveNia cyveNia3 = (CyveNia) ViewBindings.findChildViewById(root, i);

            if (cyveNia3 == null) {
                break missingId;
            }

            i = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, i);

            if (recyclerView == null) {
                break missingId;
            }

            i = R.id.reward_video_view;
            CyveNia cyveNia4 = (CyveNia) ViewBindings.findChildViewById(root, i);

            if (cyveNia4 == null) {
                break missingId;
            }

            i = R.id.space_view;
            Space space = (Space) ViewBindings.findChildViewById(root, i);

            if (space == null) {
                break missingId;
            }

            i = R.id.vip_layout;
            CardLinearLayout cardLinearLayout = (CardLinearLayout) ViewBindings.findChildViewById(root, i);

            if (cardLinearLayout == null) {
                break missingId;
            }

            i = R.id.action_layout;
            // From here on the lookups rely on the generic return type of findChildViewById. A
            // mismatched view type surfaces as a ClassCastException at the assignment, except in
            // the two View-typed lookups, which accept any view.
            LinearLayout actionLayout = ViewBindings.findChildViewById(root, i);
            if (actionLayout == null) {
                break missingId;
            }

            i = R.id.third_text;
            TextView thirdText = ViewBindings.findChildViewById(root, i);
            if (thirdText == null) {
              break missingId;
            }

            i = R.id.fourth_text;
            TextView fourthText = ViewBindings.findChildViewById(root, i);
            if (fourthText == null) {
              break missingId;
            }

            i = R.id.second_button;
            TextView secondButton = ViewBindings.findChildViewById(root, i);
            if (secondButton == null) {
              break missingId;
            }

            i = R.id.buy_xyg_layout;
            View buyXygLayout = ViewBindings.findChildViewById(root, i);
            if (buyXygLayout == null) {
              break missingId;
            }

            i = R.id.cyve_nia;
            // A second local named cyveNia would clash with the one holding auto_payment_view in
            // the same block, so this view travels as promotionCyveNia into the field cyveNia.
            CyveNia promotionCyveNia = ViewBindings.findChildViewById(root, i);
            if (promotionCyveNia == null) {
              break missingId;
            }

            i = R.id.video_video_promotion_button;
            View videoVideoPromotionButton = ViewBindings.findChildViewById(root, i);
            if (videoVideoPromotionButton == null) {
              break missingId;
            }

            // The argument order must match the constructor exactly. Neighbouring slots often
            // share a type (five CyveNia, five TextView and two View positions), so a swap would
            // compile and silently assign views to the wrong fields.
            return new ItemDialogFooterBlockBinding((StoryInlineBlockLinearLayout) root, cyveNia, textView, textView2, skyStateButton, cyveNia2, cyveNia3, recyclerView, cyveNia4, space, cardLinearLayout, actionLayout, thirdText, fourthText, secondButton, buyXygLayout, promotionCyveNia, videoVideoPromotionButton);
        }

        // Only reached through a break; the message names the first missing id. The return null
        // gives this path a value if Logger2.throwNpe returns.
        Logger2.throwNpe("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        return null;
    }

    public static ItemDialogFooterBlockBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        // Inflates unattached, then appends the root to viewGroup when attachToParent is true, so
        // viewGroup must then be non-null.
        ItemDialogFooterBlockBinding binding = inflate(layoutInflater, viewGroup);
        if (attachToParent) {
            viewGroup.addView(binding.getRoot());
        }
        return binding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /** Callers read autoPaymentView under the name autoPaymentButton. */
    public CyveNia getAutoPaymentButton() {
        return autoPaymentView;
    }

    /** Callers read rewardVideoView under the name videoButton. */
    public CyveNia getVideoButton() {
        return rewardVideoView;
    }

    /** Callers read purchaseTitleView under the name titleView. */
    public CyveNia getTitleView() {
        return purchaseTitleView;
    }

    /** Callers read buyVipDescView under the name secondText. */
    @NonNull
    public TextView getSecondText() {
        // secondText maps to buy_vip_desc_view, while thirdText and fourthText are separate fields
        // bound to their own ids.
        return buyVipDescView;
    }
}
