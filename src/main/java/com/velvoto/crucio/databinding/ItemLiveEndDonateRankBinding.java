/*
 * Holds typed references for a donate-rank item rooted at a CornerLinearLayout: an avatar image, a
 * badges layout, a name, a rank container with rank text, an action button and a score text. The
 * private constructor stores the passed views unchanged, and getRoot returns the
 * CornerLinearLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.view.widget.badgelayout.BadgesLayout;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cornerlayout.CornerLinearLayout;

public final class ItemLiveEndDonateRankBinding implements ViewBinding {
  @NonNull
  public final CornerLinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final BadgesLayout badgesLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final FrameLayout rankContainer;

  @NonNull
  public final CyveNia actionButton;

  @NonNull
  public final AppCompatTextView rankText;

  @NonNull
  public final TextView scoreText;

  private ItemLiveEndDonateRankBinding(@NonNull CornerLinearLayout rootView,
      @NonNull SimpleDraweeView avatarImage, @NonNull BadgesLayout badgesLayout,
      @NonNull TextView nameText, @NonNull FrameLayout rankContainer,
      @NonNull CyveNia actionButton, @NonNull AppCompatTextView rankText,
      @NonNull TextView scoreText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.badgesLayout = badgesLayout;
    this.nameText = nameText;
    this.rankContainer = rankContainer;
    this.actionButton = actionButton;
    this.rankText = rankText;
    this.scoreText = scoreText;
  }

  @Override
  @NonNull
  public CornerLinearLayout getRoot() {
    return rootView;
  }
}
