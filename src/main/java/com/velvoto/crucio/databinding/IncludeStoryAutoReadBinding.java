/*
 * Binds an auto-read control panel: bind looks up thirteen required children under a LinearLayout
 * root, checking them in a fixed order, and on success builds the binding whose public final
 * fields hold them. On the first missing id it logs that id's resource name through Logger2.i and
 * returns null. The getters below add extra names for the same views; several pairs return one
 * shared instance, so changes made through one name are seen through the other.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.button.SkyStateThemeButton;
import li.etc.skywidget.cardlayout.CardConstraintLayout;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class IncludeStoryAutoReadBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CardLinearLayout autoReadContentLayout;

  @NonNull
  public final AppCompatImageView autoReadSpeedArrowView;

  @NonNull
  public final SkyStateButton autoReadSpeedTextView;

  @NonNull
  public final SkyStateThemeButton closeView;

  @NonNull
  public final CardFrameLayout indicatorView;

  @NonNull
  public final CardConstraintLayout speedLayout;

  @NonNull
  public final SkyStateImageView stateView;

  /**
   * The five tv fields are declared in name order, tv05x, tv15x, tv1x, tv25x, tv2x, which differs
   * from the index order that getSpeedButton0 to getSpeedButton4 use.
   */
  @NonNull
  public final SkyStateButton tv05xView;

  @NonNull
  public final SkyStateButton tv15xView;

  @NonNull
  public final SkyStateButton tv1xView;

  @NonNull
  public final SkyStateButton tv25xView;

  @NonNull
  public final SkyStateButton tv2xView;

  /**
   * Held as a plain View, so the layout may use any view class for auto_read_view; bind only
   * checks that it exists.
   */
  @NonNull
  public final View autoReadView;

  /**
   * Private and fed only by bind, which has null-checked every argument; the argument order must
   * match the call in bind, since several parameters share the type SkyStateButton and a swap
   * would compile without error.
   */
  private IncludeStoryAutoReadBinding(@NonNull LinearLayout root,
      @NonNull CardLinearLayout autoReadContentLayout,
      @NonNull AppCompatImageView autoReadSpeedArrowView,
      @NonNull SkyStateButton autoReadSpeedTextView, @NonNull SkyStateThemeButton closeView,
      @NonNull CardFrameLayout indicatorView, @NonNull CardConstraintLayout speedLayout,
      @NonNull SkyStateImageView stateView, @NonNull SkyStateButton tv05xView,
      @NonNull SkyStateButton tv15xView, @NonNull SkyStateButton tv1xView,
      @NonNull SkyStateButton tv25xView, @NonNull SkyStateButton tv2xView, @NonNull View autoReadView) {
    this.root = root;
    this.autoReadContentLayout = autoReadContentLayout;
    this.autoReadSpeedArrowView = autoReadSpeedArrowView;
    this.autoReadSpeedTextView = autoReadSpeedTextView;
    this.closeView = closeView;
    this.indicatorView = indicatorView;
    this.speedLayout = speedLayout;
    this.stateView = stateView;
    this.tv05xView = tv05xView;
    this.tv15xView = tv15xView;
    this.tv1xView = tv1xView;
    this.tv25xView = tv25xView;
    this.tv2xView = tv2xView;
    this.autoReadView = autoReadView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  public static IncludeStoryAutoReadBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing and returns null.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was not
    // found; e.g. if everything up to state_view is found but tv_05x is not, id is R.id.tv_05x and
    // the later tv lookups are skipped.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, so
      // these ids must belong to descendants.
      id = R.id.auto_read_content_layout;
      CardLinearLayout autoReadContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoReadContentLayout == null) {
        break missingId;
      }

      id = R.id.auto_read_speed_arrow_view;
      AppCompatImageView autoReadSpeedArrowView = ViewBindings.findChildViewById(rootView, id);
      if (autoReadSpeedArrowView == null) {
        break missingId;
      }

      id = R.id.auto_read_speed_text_view;
      SkyStateButton autoReadSpeedTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoReadSpeedTextView == null) {
        break missingId;
      }

      id = R.id.close_view;
      SkyStateThemeButton closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      CardFrameLayout indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.speed_layout;
      CardConstraintLayout speedLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedLayout == null) {
        break missingId;
      }

      id = R.id.state_view;
      SkyStateImageView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tv_05x;
      SkyStateButton tv05xView = ViewBindings.findChildViewById(rootView, id);
      if (tv05xView == null) {
        break missingId;
      }

      id = R.id.tv_15x;
      SkyStateButton tv15xView = ViewBindings.findChildViewById(rootView, id);
      if (tv15xView == null) {
        break missingId;
      }

      id = R.id.tv_1x;
      SkyStateButton tv1xView = ViewBindings.findChildViewById(rootView, id);
      if (tv1xView == null) {
        break missingId;
      }

      id = R.id.tv_25x;
      SkyStateButton tv25xView = ViewBindings.findChildViewById(rootView, id);
      if (tv25xView == null) {
        break missingId;
      }

      id = R.id.tv_2x;
      SkyStateButton tv2xView = ViewBindings.findChildViewById(rootView, id);
      if (tv2xView == null) {
        break missingId;
      }

      id = R.id.auto_read_view;
      View autoReadView = ViewBindings.findChildViewById(rootView, id);
      if (autoReadView == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other type throws ClassCastException
      // here, after all lookups have passed.
      return new IncludeStoryAutoReadBinding((LinearLayout) rootView, autoReadContentLayout,
          autoReadSpeedArrowView, autoReadSpeedTextView, closeView, indicatorView, speedLayout,
          stateView, tv05xView, tv15xView, tv1xView, tv25xView, tv2xView, autoReadView);
    }
    // Only one name is logged even if several views are missing, because the block stops at the
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read autoReadContentLayout under the name contentView. */
  @NonNull
  public CardLinearLayout getContentView() {
    // Returns the same CardLinearLayout as the autoReadContentLayout field.
    return autoReadContentLayout;
  }

  /** Callers read stateView under the name autoReadStateView. */
  @NonNull
  public SkyStateImageView getAutoReadStateView() {
    // Returns the same stateView as getPlayPauseView, so both names act on one view.
    return stateView;
  }

  /** Callers read autoReadSpeedArrowView under the name arrowView. */
  @NonNull
  public AppCompatImageView getArrowView() {
    return autoReadSpeedArrowView;
  }

  /** Callers read stateView under the name playPauseView. */
  @NonNull
  public SkyStateImageView getPlayPauseView() {
    return stateView;
  }

  /** Callers read tv05xView under the name speedButton0. */
  @NonNull
  public SkyStateButton getSpeedButton0() {
    // Indices 0 to 4 follow the tv names 05x, 1x, 15x, 2x, 25x, pairing each getSpeedButton getter
    // with getSpeed05View through getSpeed25View in the same order.
    return tv05xView;
  }

  /** Callers read tv1xView under the name speedButton1. */
  @NonNull
  public SkyStateButton getSpeedButton1() {
    return tv1xView;
  }

  /** Callers read tv15xView under the name speedButton2. */
  @NonNull
  public SkyStateButton getSpeedButton2() {
    return tv15xView;
  }

  /** Callers read tv2xView under the name speedButton3. */
  @NonNull
  public SkyStateButton getSpeedButton3() {
    return tv2xView;
  }

  /** Callers read tv25xView under the name speedButton4. */
  @NonNull
  public SkyStateButton getSpeedButton4() {
    return tv25xView;
  }

  /** Callers read speedLayout under the name speedCardLayout. */
  @NonNull
  public CardConstraintLayout getSpeedCardLayout() {
    // speedCardLayout is the speedLayout field under another name; both refer to one
    // CardConstraintLayout.
    return speedLayout;
  }

  /** Callers read indicatorView under the name speedIndicatorView. */
  @NonNull
  public CardFrameLayout getSpeedIndicatorView() {
    return indicatorView;
  }

  /** Callers read closeView under the name collapseView. */
  @NonNull
  public SkyStateThemeButton getCollapseView() {
    // collapseView and the public closeView field are one instance of SkyStateThemeButton.
    return closeView;
  }

  /** Callers read autoReadSpeedTextView under the name speedTextView. */
  @NonNull
  public SkyStateButton getSpeedTextView() {
    // getSpeedText returns this same instance, so the two names are interchangeable.
    return autoReadSpeedTextView;
  }

  /** Callers read autoReadSpeedTextView under the name speedText. */
  @NonNull
  public SkyStateButton getSpeedText() {
    return autoReadSpeedTextView;
  }

  /** Callers read autoReadSpeedArrowView under the name speedArrow. */
  @NonNull
  public AppCompatImageView getSpeedArrow() {
    // Same view as getArrowView.
    return autoReadSpeedArrowView;
  }

  /** Callers read indicatorView under the name speedIndicator. */
  @NonNull
  public CardFrameLayout getSpeedIndicator() {
    // Same instance as getSpeedIndicatorView and the indicatorView field.
    return indicatorView;
  }

  /** Callers read tv05xView under the name speed05View. */
  @NonNull
  public SkyStateButton getSpeed05View() {
    return tv05xView;
  }

  /** Callers read tv1xView under the name speed10View. */
  @NonNull
  public SkyStateButton getSpeed10View() {
    // tv1xView is index 1 in getSpeedButton1 as well, so speed10View and speedButton1 name one
    // button.
    return tv1xView;
  }

  /** Callers read tv15xView under the name speed15View. */
  @NonNull
  public SkyStateButton getSpeed15View() {
    return tv15xView;
  }

  /** Callers read tv2xView under the name speed20View. */
  @NonNull
  public SkyStateButton getSpeed20View() {
    return tv2xView;
  }

  /** Callers read tv25xView under the name speed25View. */
  @NonNull
  public SkyStateButton getSpeed25View() {
    return tv25xView;
  }
}
