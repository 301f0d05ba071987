/*
 * Holds typed references to a winning-list row under a RelativeLayout root: an action button, an
 * avatar image, a badge layout and two text views. The private constructor assigns each field
 * once, and getRoot returns the root.
 */
package com.velvoto.crucio.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.view.widget.badgelayout.BadgesLayout;

import li.etc.skywidget.button.CyveNia;

public final class ItemInitializeLiveLotteryWinningListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CyveNia actionButton;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final BadgesLayout badgesLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView nameText;

  /**
   * The parameter order differs from the field order: avatarImage and badgesLayout come before
   * actionButton. Arguments must follow this signature, and since detailText and nameText share a
   * type, swapping them compiles but binds the wrong views.
   */
  private ItemInitializeLiveLotteryWinningListBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarImage, @NonNull BadgesLayout badgesLayout,
      @NonNull CyveNia actionButton, @NonNull TextView detailText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatarImage = avatarImage;
    this.badgesLayout = badgesLayout;
    this.detailText = detailText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
