/*
 * Binds a RelativeLayout rank footer the same way as the PK variant: bind resolves an avatar, a
 * CyveNia first button, a content frame, a rank text, a divider and an AppStyleButton, one by one.
 * The first child it cannot find ends the lookup with a NullPointerException that names its id.
 * When all six are present, the private constructor stores them in final fields. getRankView
 * exposes rankText under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;

/**
 * Same child ids as the PK rank bottom binding, except secondButton; the buttons are CyveNia and
 * AppStyleButton here.
 */
public final class IncludeLiveRankBottomBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final CyveNia firstButton;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final AppStyleButton secondButton;

  private IncludeLiveRankBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull CyveNia firstButton,
      @NonNull FrameLayout contentLayout, @NonNull TextView rankText, @NonNull View dividerView,
      @NonNull AppStyleButton secondButton) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.firstButton = firstButton;
    this.contentLayout = contentLayout;
    this.rankText = rankText;
    this.dividerView = dividerView;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveRankBottomBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its id is reported below.
    int id;
    missingId: {
      id = 2131362065;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131364073;
      // The generic findChildViewById infers CyveNia from the variable. A view with this id but of
      // another class fails with ClassCastException at this assignment rather than returning null.
      CyveNia firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131364515;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131364516;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = 2131364518;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // This is the only lookup whose id differs from the PK rank footer. A layout that carries
      // the PK footer's second button instead of this one breaks out here.
      id = 2131364797;
      AppStyleButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      return new IncludeLiveRankBottomBinding((RelativeLayout) rootView, avatarView, firstButton,
          contentLayout, rankText, dividerView, secondButton);
    }
    // The message is built only on the failure path, so resolving the resource name costs nothing
    // when binding succeeds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read rankText under the name rankView. */
  @NonNull
  public TextView getRankView() {
    return rankText;
  }
}
