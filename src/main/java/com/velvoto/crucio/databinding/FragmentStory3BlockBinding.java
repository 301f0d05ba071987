/*
 * Turns an already inflated view tree into one object holding typed, final references to its child
 * views, so callers reach them without repeated id lookups. The static bind method is the only way
 * to build it. It looks up each required id under the given root in a fixed order. Only when every
 * id is found does it call the private constructor, which copies the views into the public fields.
 * When any id is missing, bind logs the resource name of the first one it failed on and returns
 * null. The getters at the end return some of the same fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.button.SkyStateThemeButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class FragmentStory3BlockBinding implements ViewBinding {
  /**
   * The root handed to bind, already cast to ConstraintLayout. getRoot returns it, and every other
   * field is a descendant found under it.
   */
  @NonNull
  public final ConstraintLayout rootView_;

  @NonNull
  public final View xygView;

  @NonNull
  public final View lockContainer;

  @NonNull
  public final SkyStateButton autoPaymentView;

  @NonNull
  public final TextView balanceView;

  @NonNull
  public final TextView buyVipDescView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SkyStateButton milerexEntranceView;

  @NonNull
  public final CyveNia freeCardView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final LinearLayout purchaseLayout;

  @NonNull
  public final CyveNia purchaseTitleView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CyveNia rewardVideoView;

  @NonNull
  public final SkyStateButton skipView;

  @NonNull
  public final SkyStateThemeButton timeDayView;

  @NonNull
  public final TextView timeFirstSpace;

  @NonNull
  public final SkyStateThemeButton timeHourView;

  @NonNull
  public final SkyStateThemeButton timeMinuteView;

  @NonNull
  public final TextView timeSecondSpace;

  @NonNull
  public final SkyStateThemeButton timeSecondView;

  @NonNull
  public final LinearLayout timeView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final CardLinearLayout vipLayout;

  @NonNull
  public final SkyStateImageView nextView;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final View bottomLayout;

  /**
   * Only bind calls this, and it passes arguments by position. The parameter order here is not the
   * field order, and several parameters share a type (TextView, SkyStateButton, CyveNia,
   * SkyStateThemeButton). Reordering either list without the other would still compile but put
   * views into the wrong fields.
   */
  private FragmentStory3BlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull SkyStateButton autoPaymentView, @NonNull TextView balanceView,
      @NonNull TextView buyVipDescView, @NonNull SkyStateButton buyVipView,
      @NonNull TextView descView, @NonNull SkyStateButton milerexEntranceView,
      @NonNull CyveNia freeCardView, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull LinearLayout purchaseLayout,
      @NonNull CyveNia purchaseTitleView, @NonNull RecyclerView recyclerView,
      @NonNull CyveNia rewardVideoView, @NonNull SkyStateButton skipView,
      @NonNull SkyStateThemeButton timeDayView, @NonNull TextView timeFirstSpace,
      @NonNull SkyStateThemeButton timeHourView, @NonNull SkyStateThemeButton timeMinuteView,
      @NonNull TextView timeSecondSpace, @NonNull SkyStateThemeButton timeSecondView,
      @NonNull LinearLayout timeView, @NonNull TextView titleView,
      @NonNull CardLinearLayout vipLayout, @NonNull SkyStateImageView nextView, @NonNull FrameLayout toolbarLayout, @NonNull View bottomLayout,
      @NonNull View lockContainer,
      @NonNull View xygView) {
    // Each field is final and assigned exactly once here, so the references stay fixed for the
    // life of the binding.
    this.rootView_ = rootView;
    this.xygView = xygView;
    this.lockContainer = lockContainer;
    this.autoPaymentView = autoPaymentView;
    this.balanceView = balanceView;
    this.buyVipDescView = buyVipDescView;
    this.descView = descView;
    this.milerexEntranceView = milerexEntranceView;
    this.freeCardView = freeCardView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.purchaseLayout = purchaseLayout;
    this.purchaseTitleView = purchaseTitleView;
    this.recyclerView = recyclerView;
    this.rewardVideoView = rewardVideoView;
    this.skipView = skipView;
    this.timeDayView = timeDayView;
    this.timeFirstSpace = timeFirstSpace;
    this.timeHourView = timeHourView;
    this.timeMinuteView = timeMinuteView;
    this.timeSecondSpace = timeSecondSpace;
    this.timeSecondView = timeSecondView;
    this.timeView = timeView;
    this.titleView = titleView;
    this.vipLayout = vipLayout;
    this.nextView = nextView;
    this.toolbarLayout = toolbarLayout;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same root reference that bind received, so changes made through it act on the
    // live hierarchy.
    return rootView_;
  }

  /**
   * The caller must pass the root of the inflated layout for this block. When any required child
   * is absent the result is null rather than an exception, so callers need a null check before
   * using the fields.
   */
  public static FragmentStory3BlockBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is then reported.
    int id;
    // The labeled block's only normal exit is the return at its end; every break lands just below
    // it with id still holding the id being searched when the failure happened. Example: if
    // balance_view and skip_view are both absent, the balance_view lookup breaks first, so only
    // that name is logged and skip_view is never searched.
    missingId: {
      // Assigning id before each lookup is what lets the error path report the right name. Moving
      // an assignment after its lookup would log the previous id instead.
      id = R.id.auto_payment_view;
      // findChildViewById searches the root's descendants for the id and returns null when none
      // matches. The result is cast to the declared type, so a view of another class under this id
      // fails with a ClassCastException here rather than yielding null.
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

      // buy_vip_view must be present for bind to succeed. It is a different view from vipLayout,
      // which getBuyVipView returns.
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

      id = R.id.milerex_entrance_view;
      SkyStateButton milerexEntranceView = ViewBindings.findChildViewById(rootView, id);
      if (milerexEntranceView == null) {
        break missingId;
      }

      id = R.id.free_card_view;
      CyveNia freeCardView = ViewBindings.findChildViewById(rootView, id);
      if (freeCardView == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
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
      CyveNia rewardVideoView = ViewBindings.findChildViewById(rootView, id);
      if (rewardVideoView == null) {
        break missingId;
      }

      id = R.id.skip_view;
      SkyStateButton skipView = ViewBindings.findChildViewById(rootView, id);
      if (skipView == null) {
        break missingId;
      }

      id = R.id.time_day_view;
      SkyStateThemeButton timeDayView = ViewBindings.findChildViewById(rootView, id);
      if (timeDayView == null) {
        break missingId;
      }

      id = R.id.time_first_space;
      TextView timeFirstSpace = ViewBindings.findChildViewById(rootView, id);
      if (timeFirstSpace == null) {
        break missingId;
      }

      id = R.id.time_hour_view;
      SkyStateThemeButton timeHourView = ViewBindings.findChildViewById(rootView, id);
      if (timeHourView == null) {
        break missingId;
      }

      id = R.id.time_minute_view;
      SkyStateThemeButton timeMinuteView = ViewBindings.findChildViewById(rootView, id);
      if (timeMinuteView == null) {
        break missingId;
      }

      id = R.id.time_second_space;
      TextView timeSecondSpace = ViewBindings.findChildViewById(rootView, id);
      if (timeSecondSpace == null) {
        break missingId;
      }

      id = R.id.time_second_view;
      SkyStateThemeButton timeSecondView = ViewBindings.findChildViewById(rootView, id);
      if (timeSecondView == null) {
        break missingId;
      }

      id = R.id.time_view;
      LinearLayout timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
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

      id = R.id.next_view;
      SkyStateImageView nextView = ViewBindings.findChildViewById(rootView, id);
      if (nextView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // bottom_layout, lock_container and xyg_view are typed only as View, so any widget class is
      // accepted under these ids.
      id = R.id.bottom_layout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.lock_container;
      View lockContainer = ViewBindings.findChildViewById(rootView, id);
      if (lockContainer == null) {
        break missingId;
      }

      id = R.id.xyg_view;
      View xygView = ViewBindings.findChildViewById(rootView, id);
      if (xygView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the root itself to be a
      // ConstraintLayout; any other root class throws ClassCastException here even though all the
      // children were found.
      return new FragmentStory3BlockBinding((ConstraintLayout) rootView, autoPaymentView,
          balanceView, buyVipDescView, buyVipView, descView, milerexEntranceView, freeCardView,
          guidelineLeft, guidelineRight, purchaseLayout, purchaseTitleView, recyclerView,
          rewardVideoView, skipView, timeDayView, timeFirstSpace, timeHourView, timeMinuteView,
          timeSecondSpace, timeSecondView, timeView, titleView, vipLayout, nextView, toolbarLayout, bottomLayout,
          lockContainer,
          xygView);
    }
    // getResourceName gives the full package:type/entry form of the failing id, so the log names
    // the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Null signals failure to the caller: nothing is thrown and no partial binding is returned.
    return null;
  }

  /** Callers read titleView under the name titleText. */
  @NonNull
  public TextView getTitleText() {
    return titleView;
  }

  /** Callers read descView under the name descText. */
  @NonNull
  public TextView getDescText() {
    return descView;
  }

  /** Callers read purchaseLayout under the name purchaseView. */
  @NonNull
  public LinearLayout getPurchaseView() {
    return purchaseLayout;
  }

  /** Callers read buyVipDescView under the name buyVipText. */
  @NonNull
  public TextView getBuyVipText() {
    return buyVipDescView;
  }

  /** Callers read rewardVideoView under the name rewardView. */
  @NonNull
  public CyveNia getRewardView() {
    return rewardVideoView;
  }

  /** Callers read guidelineLeft under the name startGuideline. */
  @NonNull
  public Guideline getStartGuideline() {
    return guidelineLeft;
  }

  /** Callers read timeView (the countdown's row) under the name countdownView. */
  @NonNull
  public LinearLayout getCountdownView() {
    return timeView;
  }

  /** Callers read vipLayout (the buy-VIP row, as in the chapter footer's block) under the name buyVipView. */
  @NonNull
  public CardLinearLayout getBuyVipView() {
    // Returns the CardLinearLayout found under vip_layout, not the SkyStateButton that bind looks
    // up under buy_vip_view.
    return vipLayout;
  }

  /** Callers read guidelineRight under the name endGuideline. */
  @NonNull
  public Guideline getEndGuideline() {
    return guidelineRight;
  }
}
