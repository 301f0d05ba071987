/*
 * Holds typed references to the AI game reader action bar views under a LinearLayout root. bind
 * finds six children by id in a fixed order, builds an instance only when all are present, and
 * otherwise logs the first missing id's resource name through Logger2.i and returns null. Two
 * getters return the same autoReadView under different names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class IncludeAiGameReaderActionbarBinding implements ViewBinding{
@NonNull
  public final LinearLayout rootView;

  /**
   * CardFrameLayout and CardLinearLayout come from the skywidget card package; bind requires these
   * classes, or subclasses of them, under their ids.
   */
  @NonNull
  public final CardFrameLayout autoReadLayout;

  @NonNull
  public final ImageView autoReadProgressView;

  @NonNull
  public final TextView autoReadTextView;

  @NonNull
  public final SkyStateImageView autoReadView;

  @NonNull
  public final CardLinearLayout missionLayout;

  @NonNull
  public final TextView missionTextView;

  /**
   * Private; bind calls it only after all six lookups succeeded, and it stores the references
   * without checks.
   */
  private IncludeAiGameReaderActionbarBinding(@NonNull LinearLayout rootView,
      @NonNull CardFrameLayout autoReadLayout, @NonNull ImageView autoReadProgressView,
      @NonNull TextView autoReadTextView, @NonNull SkyStateImageView autoReadView,
      @NonNull CardLinearLayout missionLayout, @NonNull TextView missionTextView) {
    this.rootView = rootView;
    this.autoReadLayout = autoReadLayout;
    this.autoReadProgressView = autoReadProgressView;
    this.autoReadTextView = autoReadTextView;
    this.autoReadView = autoReadView;
    this.missionLayout = missionLayout;
    this.missionTextView = missionTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null when any of the six ids is absent, so callers must null-check before using
   * fields.
   */
  public static IncludeAiGameReaderActionbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // findChildViewById ignores the root itself and returns null if rootView is not a ViewGroup,
      // so bind then fails on auto_read_layout.
      id = R.id.auto_read_layout;
      CardFrameLayout autoReadLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoReadLayout == null) {
        break missingId;
      }

      id = R.id.auto_read_progress_view;
      ImageView autoReadProgressView = ViewBindings.findChildViewById(rootView, id);
      if (autoReadProgressView == null) {
        break missingId;
      }

      id = R.id.auto_read_text_view;
      TextView autoReadTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoReadTextView == null) {
        break missingId;
      }

      id = R.id.auto_read_view;
      SkyStateImageView autoReadView = ViewBindings.findChildViewById(rootView, id);
      if (autoReadView == null) {
        break missingId;
      }

      id = R.id.mission_layout;
      CardLinearLayout missionLayout = ViewBindings.findChildViewById(rootView, id);
      if (missionLayout == null) {
        break missingId;
      }

      id = R.id.mission_text_view;
      TextView missionTextView = ViewBindings.findChildViewById(rootView, id);
      if (missionTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast instead of
      // returning null.
      return new IncludeAiGameReaderActionbarBinding((LinearLayout) rootView, autoReadLayout,
          autoReadProgressView, autoReadTextView, autoReadView, missionLayout, missionTextView);
    }
    // id still holds the failing value because each step sets it before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read autoReadView under the name autoReadToggleView. */
  @NonNull
  public SkyStateImageView getAutoReadToggleView() {
    return autoReadView;
  }

  /** Callers read autoReadView, whose activated state shows auto-read is on, under the name autoReadIndicatorView. */
  @NonNull
  public SkyStateImageView getAutoReadIndicatorView() {
    // Same instance as getAutoReadToggleView, so state set through one name is visible through the
    // other.
    return autoReadView;
  }
}
