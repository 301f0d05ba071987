/*
 * Wraps an inflated milerex header card in typed fields, so callers reach its done button,
 * subtitle and title without repeated lookups. The card's root must be a CardConstraintLayout.
 * bind is the only way to build it. It resolves each child id in a fixed order and either returns
 * a finished binding or logs the first missing id and returns null. The four getters return the
 * same field objects under other names, so getMilerexButton and getButtonView give back the
 * identical button.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateThemeButton;
import li.etc.skywidget.cardlayout.CardConstraintLayout;

import unnamed.Logger2;

/**
 * Typed handles to the milerex header's children, built only by bind after every lookup succeeds.
 */
public final class IncludeProfileHeaderMilerexBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the passed view, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  public final CardConstraintLayout rootView;

  @NonNull
  public final SkyStateThemeButton milerexDoneView;

  @NonNull
  public final TextView milerexSubtitleView;

  @NonNull
  public final TextView milerexTitleView;

  private IncludeProfileHeaderMilerexBinding(@NonNull CardConstraintLayout rootView,
      @NonNull SkyStateThemeButton milerexDoneView, @NonNull AppCompatImageView milerexImageView,
      @NonNull TextView milerexSubtitleView, @NonNull TextView milerexTitleView) {
    this.rootView = rootView;
    this.milerexDoneView = milerexDoneView;
    this.milerexSubtitleView = milerexSubtitleView;
    this.milerexTitleView = milerexTitleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null instead of throwing when a child is missing, so callers must check the result
   * before reading any field.
   */
  public static IncludeProfileHeaderMilerexBinding bind(@NonNull View rootView) {
    // Resolve each required child; on the first missing one, report its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it tried,
    // so the code after the block can name exactly that view. The return inside the block is
    // reached only when all four lookups succeed.
    missingId: {
      id = R.id.milerex_done_view;
      SkyStateThemeButton milerexDoneView = ViewBindings.findChildViewById(rootView, id);
      if (milerexDoneView == null) {
        break missingId;
      }

      id = R.id.milerex_image_view;
      AppCompatImageView milerexImageView = ViewBindings.findChildViewById(rootView, id);
      if (milerexImageView == null) {
        break missingId;
      }

      id = R.id.milerex_subtitle_view;
      TextView milerexSubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (milerexSubtitleView == null) {
        break missingId;
      }

      id = R.id.milerex_title_view;
      TextView milerexTitleView = ViewBindings.findChildViewById(rootView, id);
      if (milerexTitleView == null) {
        break missingId;
      }

      return new IncludeProfileHeaderMilerexBinding((CardConstraintLayout) rootView,
          milerexDoneView, milerexImageView, milerexSubtitleView, milerexTitleView);
    }
    // getResourceName turns the numeric id into a package:type/entry name. For example, a missing
    // title gives a name ending in id/milerex_title_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read milerexSubtitleView under the name subtitleView. */
  @NonNull
  public TextView getSubtitleView() {
    return milerexSubtitleView;
  }

  /** Callers read milerexTitleView under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    return milerexTitleView;
  }

  /** Callers read milerexDoneView under the name milerexButton. */
  @NonNull
  public SkyStateThemeButton getMilerexButton() {
    return milerexDoneView;
  }

  /** Callers read milerexDoneView under the name buttonView. */
  @NonNull
  public SkyStateThemeButton getButtonView() {
    return milerexDoneView;
  }
}
