/*
 * Keeps typed references to the six children of a RelativeLayout used as a PK rank footer: an
 * avatar, two SkyStateButtons, a content frame, a rank text and a divider. bind finds them by id
 * in a fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names that id. The two getters at the end both return the same rankText field, so callers
 * reading either name work on one TextView.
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

import li.etc.skywidget.button.SkyStateButton;

/**
 * Every field is final and set once by the private constructor, so a bound instance never points
 * at a different view later.
 */
public final class IncludeLivePkRankBottomBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final SkyStateButton firstButton;

  /**
   * dividerView is typed as plain View, so any view class with the matching id passes the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final SkyStateButton secondButton;

  private IncludeLivePkRankBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull SkyStateButton firstButton,
      @NonNull FrameLayout contentLayout, @NonNull TextView rankText, @NonNull View dividerView,
      @NonNull SkyStateButton secondButton) {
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
  public static IncludeLivePkRankBottomBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its id is reported below.
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it still holds the id of the child
      // that was not found.
      id = 2131362065;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131364073;
      SkyStateButton firstButton = ViewBindings.findChildViewById(rootView, id);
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

      id = 2131364793;
      SkyStateButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The constructor's argument order follows the lookup order, not the order in which the
      // fields are declared.
      return new IncludeLivePkRankBottomBinding((RelativeLayout) rootView, avatarView, firstButton,
          contentLayout, rankText, dividerView, secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read rankText under the name rankTextView. */
  @NonNull
  public TextView getRankTextView() {
    return rankText;
  }

  /** Callers read rankText under the name rankView. */
  @NonNull
  public TextView getRankView() {
    return rankText;
  }
}
