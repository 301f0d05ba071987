/*
 * Holds references to a payment panel whose root is a ConstraintLayout: balance and description
 * texts, the purchase options list, the VIP, reward-video and auto-payment buttons, and their
 * layouts. bind looks up fourteen child IDs in a fixed order and builds the binding only when
 * every one is found. Otherwise it logs the resource name of the first missing ID and returns
 * null. getPaymentRecyclerView returns the same RecyclerView as the recyclerView field, so either
 * name reaches the same list.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class IncludeAiifReaderPaymentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final SkyStateButton autoPaymentView;

    public final TextView balanceView;

    public final TextView buyVipDescView;

    public final TextView descView;

    public final CyveNia freeCardView;

    /**
     * A Guideline is not drawn; it only gives constraints a position. Changing its position
     * therefore moves every view anchored to it.
     */
    public final Guideline guidelineBottom;

    public final LinearLayout purchaseLayout;

    public final CyveNia purchaseTitleView;

    public final RecyclerView recyclerView;

    public final SkyStateButton rewardVideoView;

    public final TextView titleView;

    public final CardLinearLayout vipLayout;

    public final FrameLayout panelLayout;

    /**
     * Private, so instances come only from bind. bind calls it after confirming that each of the
     * fourteen children exists, so the stored fields are non-null.
     */
    private IncludeAiifReaderPaymentBinding(ConstraintLayout rootView,
        SkyStateButton autoPaymentView, TextView balanceView,
        TextView buyVipDescView, SkyStateButton buyVipView,
        TextView descView, CyveNia freeCardView,
        Guideline guidelineBottom, LinearLayout purchaseLayout,
        CyveNia purchaseTitleView, RecyclerView recyclerView,
        SkyStateButton rewardVideoView, TextView titleView,
        CardLinearLayout vipLayout, FrameLayout panelLayout) {
      this.rootView = rootView;
      this.autoPaymentView = autoPaymentView;
      this.balanceView = balanceView;
      this.buyVipDescView = buyVipDescView;
      this.descView = descView;
      this.freeCardView = freeCardView;
      this.guidelineBottom = guidelineBottom;
      this.purchaseLayout = purchaseLayout;
      this.purchaseTitleView = purchaseTitleView;
      this.recyclerView = recyclerView;
      this.rewardVideoView = rewardVideoView;
      this.titleView = titleView;
      this.vipLayout = vipLayout;
        this.panelLayout = panelLayout;
    }

    @Override
    public final View getRoot() {
      return rootView;
    }

    /**
     * rootView must be a ConstraintLayout: the cast in the final return throws ClassCastException
     * for other types, but it runs only after all lookups pass. Example: if only panel_layout is
     * missing, the thirteen earlier lookups succeed, the last check breaks out, and panel_layout's
     * resource name is logged with no binding built.
     */
    public static IncludeAiifReaderPaymentBinding bind(View rootView) {
      // Stops at the first required child view that is missing.
      int id;
      // Any failed lookup leaves this labeled block for the shared logging code. id is reassigned
      // before each lookup, so it then names the ID that failed.
      missingId: {
        id = R.id.auto_payment_view;
        SkyStateButton autoPaymentView = ViewBindings.findChildViewById(rootView, id);
        if (autoPaymentView == null) {
          break missingId;
        }

        id = R.id.balance_view;
        TextView balanceView = ViewBindings.findChildViewById(rootView, id);
        if (balanceView == null) {
          break missingId;
        }

        id = R.id.buy_vip_desc_view;
        TextView buyVipDescView = ViewBindings.findChildViewById(rootView, id);
        if (buyVipDescView == null) {
          break missingId;
        }

        // buy_vip_view is required like the others, so a layout without it makes bind return null.
        id = R.id.buy_vip_view;
        SkyStateButton buyVipView = ViewBindings.findChildViewById(rootView, id);
        if (buyVipView == null) {
          break missingId;
        }

        id = R.id.desc_view;
        TextView descView = ViewBindings.findChildViewById(rootView, id);
        if (descView == null) {
          break missingId;
        }

        id = R.id.free_card_view;
        CyveNia freeCardView = ViewBindings.findChildViewById(rootView, id);
        if (freeCardView == null) {
          break missingId;
        }

        // The Guideline is checked like a visible view; a layout without guideline_bottom fails
        // binding.
        id = R.id.guideline_bottom;
        Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
        if (guidelineBottom == null) {
          break missingId;
        }

        id = R.id.purchase_layout;
        LinearLayout purchaseLayout = ViewBindings.findChildViewById(rootView, id);
        if (purchaseLayout == null) {
          break missingId;
        }

        id = R.id.purchase_title_view;
        CyveNia purchaseTitleView = ViewBindings.findChildViewById(rootView, id);
        if (purchaseTitleView == null) {
          break missingId;
        }

        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        id = R.id.reward_video_view;
        SkyStateButton rewardVideoView = ViewBindings.findChildViewById(rootView, id);
        if (rewardVideoView == null) {
          break missingId;
        }

        id = R.id.title_view;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
          break missingId;
        }

        id = R.id.vip_layout;
        CardLinearLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
        if (vipLayout == null) {
          break missingId;
        }

        // panel_layout is checked last, so it is reported only when all thirteen earlier IDs are
        // present.
        id = R.id.panel_layout;
        FrameLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
        if (panelLayout == null) {
            break missingId;
        }

        // Reached only when all fourteen lookups succeed; the root cast happens once, here.
        return new IncludeAiifReaderPaymentBinding((ConstraintLayout) rootView, autoPaymentView,
            balanceView, buyVipDescView, buyVipView, descView, freeCardView, guidelineBottom,
            purchaseLayout, purchaseTitleView, recyclerView, rewardVideoView, titleView, vipLayout, panelLayout);
      }
      // getResourceName gives the package:type/entry form, so the log names the missing view.
      String missingId = rootView.getResources().getResourceName(id);
      Logger2.error("Missing required view with ID: ".concat(missingId));
      // Callers must check for null before touching any field.
      return null;
    }

    /** Callers read recyclerView under the name paymentRecyclerView. */
    public RecyclerView getPaymentRecyclerView() {
        return recyclerView;
    }
}
