/*
 * Holds typed references to the views of the story block fragment layout, looked up once from an
 * inflated root so callers can reach them without searching again. The static bind method searches
 * the root for each required id in a fixed order. It stops at the first id that is absent, logs
 * that id's resource name and returns null. Only when every lookup succeeds does it cast the root
 * and hand all the views to the private constructor. After that the view references never change,
 * except unlockExtraView, which callers assign themselves, and a set of getters exposes several
 * views under a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateThemeButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

/**
 * Implements ViewBinding, so generic code can reach the inflated root through getRoot without
 * knowing this concrete layout class.
 */
public final class FragmentStoryBlockBinding implements ViewBinding {
  /**
   * The inflated root itself: the same object that was passed to bind, stored after a cast to
   * ConstraintLayout.
   */
  public final ConstraintLayout root;

  /**
   * This field and every other final view field below hold a view that bind found non-null,
   * because the private constructor is reached only after all lookups succeed. unlockExtraView is
   * the one field that can stay null.
   */
  public final SkyStateButton autoPaymentView;

  public final TextView balanceView;

  public final TextView buyVipDescView;

  public final TextView descView;

  public final SkyStateButton milerexEntranceView;

  public final CyveNia freeCardView;

  /**
   * A Guideline draws nothing on screen; it only anchors the constraints of sibling views inside
   * the ConstraintLayout root.
   */
  public final Guideline guidelineBottom;

  public final LinearLayout purchaseLayout;

  public final CyveNia purchaseTitleView;

  public final RecyclerView recyclerView;

  public final SkyStateButton rewardVideoView;

  public final SkyStateButton skipView;

  /**
   * The getters expose timeDayView, timeHourView, timeMinuteView and timeSecondView as the day,
   * hour, minute and second parts of a countdown. They expose timeFirstSpace and timeSecondSpace
   * as its two dividers.
   */
  public final SkyStateThemeButton timeDayView;

  public final TextView timeFirstSpace;

  public final SkyStateThemeButton timeHourView;

  public final SkyStateThemeButton timeMinuteView;

  public final TextView timeSecondSpace;

  public final SkyStateThemeButton timeSecondView;

  public final LinearLayout timeView;

  public final TextView titleView;

  public final CardLinearLayout vipLayout;

  public final SimpleDraweeView imageView;

  @NonNull
  public final View unlockView;

  @NonNull
  public final View divider;

  @NonNull
  public final View publishView;

  @NonNull
  public final View vipButton;

  @NonNull
  public final View buyXygLayout;

  @NonNull
  public final TextView buyXygTextView;

  @NonNull
  public final TextView batchUnlockView;

  @NonNull
  public final TextView videoPromotionTextView;

  @NonNull
  public final View videoVideoPromotionButton;

  @NonNull
  public final View unlockButtonView;

  @NonNull
  public final TextView unlockHintView;

  @NonNull
  public final TextView unlockTipView;

  @NonNull
  public final SkyStateButton unlockButton;

  /** The extra unlock entry StoryBlockStateObserver hides with the other unlock entries; not set by bind(). */
  public View unlockExtraView;

  /**
   * Private, so instances come only from bind, which passes views in this exact positional order.
   * Several parameters share a type, such as SkyStateButton or TextView, so swapping two of them
   * would still compile but wire a field to the wrong view.
   */
  private FragmentStoryBlockBinding(ConstraintLayout root,
      SkyStateButton autoPaymentView, TextView balanceView,
      TextView buyVipDescView, SkyStateButton buyVipView,
      TextView descView, SkyStateButton milerexEntranceView,
      CyveNia freeCardView, Guideline guidelineBottom,
      LinearLayout purchaseLayout, CyveNia purchaseTitleView,
      RecyclerView recyclerView, SkyStateButton rewardVideoView,
      SkyStateButton skipView, SkyStateThemeButton timeDayView,
      TextView timeFirstSpace, SkyStateThemeButton timeHourView,
      SkyStateThemeButton timeMinuteView, TextView timeSecondSpace,
      SkyStateThemeButton timeSecondView, LinearLayout timeView,
      TextView titleView, CardLinearLayout vipLayout, SimpleDraweeView imageView, @NonNull View unlockView, @NonNull View divider, @NonNull View publishView, @NonNull View vipButton, @NonNull View buyXygLayout, @NonNull TextView buyXygTextView, @NonNull TextView batchUnlockView, @NonNull TextView videoPromotionTextView, @NonNull View videoVideoPromotionButton, @NonNull View unlockButtonView, @NonNull TextView unlockHintView, @NonNull TextView unlockTipView, @NonNull SkyStateButton unlockButton) {
    this.root = root;
    this.autoPaymentView = autoPaymentView;
    this.balanceView = balanceView;
    this.buyVipDescView = buyVipDescView;
    this.descView = descView;
    this.milerexEntranceView = milerexEntranceView;
    this.freeCardView = freeCardView;
    this.guidelineBottom = guidelineBottom;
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
    this.imageView = imageView;
    this.unlockView = unlockView;
    this.divider = divider;
    this.publishView = publishView;
    this.vipButton = vipButton;
    this.buyXygLayout = buyXygLayout;
    this.buyXygTextView = buyXygTextView;
    this.batchUnlockView = batchUnlockView;
    this.videoPromotionTextView = videoPromotionTextView;
    this.videoVideoPromotionButton = videoVideoPromotionButton;
    this.unlockButtonView = unlockButtonView;
    this.unlockHintView = unlockHintView;
    this.unlockTipView = unlockTipView;
    this.unlockButton = unlockButton;
  }

  /**
   * Returns a binding only when every required id resolves below rootView; otherwise it returns
   * null, so callers must check the result before use. ViewBindings.findChildViewById searches the
   * children of rootView, not rootView itself. Its result is cast to the declared type at the
   * assignment, so a view of the wrong class throws ClassCastException instead of yielding null.
   */
  public static FragmentStoryBlockBinding bind(View rootView) {
    // Declared outside the labelled block so that, after a break, id still holds the id whose
    // lookup failed.
    int id;
    // Any failed lookup breaks out of this block, skipping the remaining lookups and the
    // constructor call. Because the block ends in a return, control reaches the code after it only
    // through a break.
    missingId: {
      // Each step assigns id before its lookup, so the value left in id at a break names exactly
      // the missing view. For example, if auto_payment_view is found but balance_view is not, id
      // equals R.id.balance_view when control leaves the block.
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

      // buy_vip_view is required like every other id, so its absence alone makes bind return null.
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

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.unlock_view;
      View unlockView = ViewBindings.findChildViewById(rootView, id);
      if (unlockView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.publish_view;
      View publishView = ViewBindings.findChildViewById(rootView, id);
      if (publishView == null) {
        break missingId;
      }

      id = R.id.vip_button;
      View vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      id = R.id.buy_xyg_layout;
      View buyXygLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyXygLayout == null) {
        break missingId;
      }

      id = R.id.buy_xyg_text_view;
      TextView buyXygTextView = ViewBindings.findChildViewById(rootView, id);
      if (buyXygTextView == null) {
        break missingId;
      }

      id = R.id.batch_unlock_view;
      TextView batchUnlockView = ViewBindings.findChildViewById(rootView, id);
      if (batchUnlockView == null) {
        break missingId;
      }

      id = R.id.video_promotion_text_view;
      TextView videoPromotionTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoPromotionTextView == null) {
        break missingId;
      }

      id = R.id.video_video_promotion_button;
      View videoVideoPromotionButton = ViewBindings.findChildViewById(rootView, id);
      if (videoVideoPromotionButton == null) {
        break missingId;
      }

      id = R.id.unlock_button_view;
      View unlockButtonView = ViewBindings.findChildViewById(rootView, id);
      if (unlockButtonView == null) {
        break missingId;
      }

      id = R.id.unlock_hint_view;
      TextView unlockHintView = ViewBindings.findChildViewById(rootView, id);
      if (unlockHintView == null) {
        break missingId;
      }

      id = R.id.unlock_tip_view;
      TextView unlockTipView = ViewBindings.findChildViewById(rootView, id);
      if (unlockTipView == null) {
        break missingId;
      }

      // unlock_button is the last lookup, so reaching the constructor call below means every
      // required id was found.
      id = R.id.unlock_button;
      SkyStateButton unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }

      // rootView is cast only here, after all children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than returning null. The arguments are
      // positional and must follow the constructor's parameter order.
      return new FragmentStoryBlockBinding((ConstraintLayout) rootView, autoPaymentView, balanceView,
          buyVipDescView, buyVipView, descView, milerexEntranceView, freeCardView,
          guidelineBottom, purchaseLayout, purchaseTitleView, recyclerView, rewardVideoView,
          skipView, timeDayView, timeFirstSpace, timeHourView, timeMinuteView, timeSecondSpace,
          timeSecondView, timeView, titleView, vipLayout, imageView, unlockView, divider, publishView, vipButton, buyXygLayout, buyXygTextView, batchUnlockView, videoPromotionTextView, videoVideoPromotionButton, unlockButtonView, unlockHintView, unlockTipView, unlockButton);
    }
    // Reached only through a break. getResourceName turns the failed id into its full resource
    // name, of the form package:id/entry, for the log line.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Null is the only failure signal; a missing view throws no exception.
    return null;
  }

  @Override
  public final View getRoot() {
    // Returns the same ConstraintLayout that was passed to bind.
    return root;
  }

  /** Callers read freeCardView under the name freeCardButton. */
  public CyveNia getFreeCardButton() {
    // The getters only read fields and do no lookup, so repeated calls return the same object
    // every time.
    return freeCardView;
  }

  /** Callers read rewardVideoView under the name rewardVideoButton. */
  public SkyStateButton getRewardVideoButton() {
    return rewardVideoView;
  }

  /** Callers read buyVipDescView under the name vipTextView. */
  public TextView getVipTextView() {
    // Returns the same view as getVipDescView, so text set through either getter appears in one
    // and the same TextView.
    return buyVipDescView;
  }

  /** Callers read titleView under the name vipTitleView. */
  public TextView getVipTitleView() {
    return titleView;
  }

  /** Callers read descView under the name buyXygDescView. */
  public TextView getBuyXygDescView() {
    return descView;
  }

  /** Callers read guidelineBottom under the name bottomGuideline. */
  public Guideline getBottomGuideline() {
    return guidelineBottom;
  }

  /** Callers read timeDayView under the name countDownDayView. */
  public SkyStateThemeButton getCountDownDayView() {
    return timeDayView;
  }

  /** Callers read timeHourView under the name countDownHourView. */
  public SkyStateThemeButton getCountDownHourView() {
    return timeHourView;
  }

  /** Callers read timeMinuteView under the name countDownMinuteView. */
  public SkyStateThemeButton getCountDownMinuteView() {
    return timeMinuteView;
  }

  /** Callers read timeSecondView under the name countDownSecondView. */
  public SkyStateThemeButton getCountDownSecondView() {
    return timeSecondView;
  }

  /** Callers read timeView under the name countdownView. */
  public LinearLayout getCountdownView() {
    return timeView;
  }

  /** Callers read vipLayout under the name vipView. */
  @NonNull
  public CardLinearLayout getVipView() {
    return vipLayout;
  }

  /** Callers read timeFirstSpace under the name countDownDivider1. */
  @NonNull
  public TextView getCountDownDivider1() {
    return timeFirstSpace;
  }

  /** Callers read timeSecondSpace under the name countDownDivider2. */
  @NonNull
  public TextView getCountDownDivider2() {
    return timeSecondSpace;
  }

  /** Callers read buyVipDescView under the name vipDescView. */
  @NonNull
  public TextView getVipDescView() {
    return buyVipDescView;
  }
}
