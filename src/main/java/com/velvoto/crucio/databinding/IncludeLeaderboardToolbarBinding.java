/*
 * Holds typed references to eight views under a ConstraintLayout root: a back icon, female and
 * male icons with two cards, a month ticket button, a question icon and a buy_bottle view. bind
 * looks up all eight children in a fixed order and returns null after logging the resource name of
 * the first one that is absent. The getters rename fields for callers. genderView is read as the
 * gender indicator and indicatorView as its thumb, while the month ticket button and question icon
 * are read as the bottle and its tips.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class IncludeLeaderboardToolbarBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView backView;

  public final AppCompatImageView femaleView;

  public final CardFrameLayout genderView;

  public final CardFrameLayout indicatorView;

  public final AppCompatImageView maleView;

  public final SkyStateButton monthTicketView;

  public final SkyStateImageView questionView;

  @NonNull
  public final View buyBottle;

  private IncludeLeaderboardToolbarBinding(ConstraintLayout rootView,
      AppCompatImageView backView, AppCompatImageView femaleView,
      CardFrameLayout genderView, CardFrameLayout indicatorView,
      AppCompatImageView maleView, SkyStateButton monthTicketView,
      SkyStateImageView questionView, @NonNull View buyBottle) {
    this.rootView = rootView;
    this.backView = backView;
    this.femaleView = femaleView;
    this.genderView = genderView;
    this.indicatorView = indicatorView;
    this.maleView = maleView;
    this.monthTicketView = monthTicketView;
    this.questionView = questionView;
    this.buyBottle = buyBottle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static IncludeLeaderboardToolbarBinding bind(View rootView) {
    // Holds the ID of the child being sought, so the message after the block names the one that
    // failed.
    int id;
    // The first missing child breaks out to the error report below.
    missingId: {
      id = R.id.back_view;
      AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.female_view;
      AppCompatImageView femaleView = ViewBindings.findChildViewById(rootView, id);
      if (femaleView == null) {
        break missingId;
      }

      id = R.id.gender_view;
      CardFrameLayout genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      // indicator_view is looked up after gender_view, and both must be CardFrameLayout; a view of
      // another type at either ID throws ClassCastException instead of breaking out.
      id = R.id.indicator_view;
      CardFrameLayout indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.male_view;
      AppCompatImageView maleView = ViewBindings.findChildViewById(rootView, id);
      if (maleView == null) {
        break missingId;
      }

      id = R.id.month_ticket_view;
      SkyStateButton monthTicketView = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketView == null) {
        break missingId;
      }

      id = R.id.question_view;
      SkyStateImageView questionView = ViewBindings.findChildViewById(rootView, id);
      if (questionView == null) {
        break missingId;
      }

      id = R.id.buy_bottle;
      View buyBottle = ViewBindings.findChildViewById(rootView, id);
      if (buyBottle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all eight children were found.
      return new IncludeLeaderboardToolbarBinding((ConstraintLayout) rootView, backView, femaleView,
          genderView, indicatorView, maleView, monthTicketView, questionView, buyBottle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // A missing child yields null rather than an exception; callers must check the result before
    // touching any view.
    return null;
  }

  /** Callers read femaleView under the name female. */
  public AppCompatImageView getFemale() {
    return femaleView;
  }

  /** Callers read maleView under the name male. */
  public AppCompatImageView getMale() {
    return maleView;
  }

  /** Callers read genderView under the name genderIndicator. */
  public CardFrameLayout getGenderIndicator() {
    return genderView;
  }

  /** Callers read indicatorView under the name genderThumb. */
  public CardFrameLayout getGenderThumb() {
    return indicatorView;
  }

  /** Callers read monthTicketView under the name bottle. */
  public SkyStateButton getBottle() {
    return monthTicketView;
  }

  /** Callers read questionView under the name bottleTips. */
  public SkyStateImageView getBottleTips() {
    return questionView;
  }
}
