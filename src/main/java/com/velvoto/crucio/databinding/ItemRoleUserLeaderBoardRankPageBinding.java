/*
 * Binds item_role_user_leader_board_rank_page, a ConstraintLayout row with avatar, count, name and
 * rank views. inflate inflates without attaching, checks avatar_view, count_view, name_view and
 * rank_view in that order, and returns null after logging the first missing id. The three-argument
 * inflate reuses that result and adds the root to parent only when asked.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemRoleUserLeaderBoardRankPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  /**
   * Typed SkyStateButton, so count_view in this layout must be that class or a subclass.
   */
  @NonNull
  public final SkyStateButton countView;

  @NonNull
  public final TextView nameView;

  /**
   * An AppCompatTextView, unlike nameView, which is a plain TextView.
   */
  @NonNull
  public final AppCompatTextView rankView;

  /**
   * Private; only inflate creates bindings, and only after all four lookups have succeeded.
   */
  private ItemRoleUserLeaderBoardRankPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull SkyStateButton countView,
      @NonNull TextView nameView, @NonNull AppCompatTextView rankView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.countView = countView;
    this.nameView = nameView;
    this.rankView = rankView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @Nullable
  public static ItemRoleUserLeaderBoardRankPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the root stays detached here even when parent is given; parent
    // only supplies its layout params.
    View rootView = inflater.inflate(R.layout.item_role_user_leader_board_rank_page, parent, false);
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.count_view;
      SkyStateButton countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.rank_view;
      AppCompatTextView rankView = ViewBindings.findChildViewById(rootView, id);
      if (rankView == null) {
        break missingId;
      }

      return new ItemRoleUserLeaderBoardRankPageBinding((ConstraintLayout) rootView, avatarView,
          countView, nameView, rankView);
    }
    // Reached only by a break. id still holds the failed lookup, which getResourceName turns into
    // its package:type/entry name for the log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemRoleUserLeaderBoardRankPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Needs a non-null parent when attachToParent is true, and a successful inflate, because both
    // binding and parent are dereferenced.
    ItemRoleUserLeaderBoardRankPageBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // addView with one argument keeps the root's existing layout params, which the inflater
      // built from this same parent.
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
