/*
 * Binds item_pick_collection_page, a LinearLayout holding an avatar, a FansBadgeView, name, rank
 * and a SkyStateButton value. The two-argument inflate creates the tree detached, looks up the
 * five children in that order and constructs the binding only when all are found. Otherwise it
 * names the missing id through Logger2.i and returns null. The three-argument inflate calls it and
 * can add the root to the parent. getFansBadgeView is a second name for the fansValueView field.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.fresco.FansBadgeView;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemPickCollectionPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final FansBadgeView fansValueView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView rankView;

  @NonNull
  public final SkyStateButton valueView;

  private ItemPickCollectionPageBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull FansBadgeView fansValueView,
      @NonNull TextView nameView, @NonNull TextView rankView,
      @NonNull SkyStateButton valueView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.fansValueView = fansValueView;
    this.nameView = nameView;
    this.rankView = rankView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemPickCollectionPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_pick_collection_page, parent, false);
    // Because id is assigned right before each lookup, it names the child that failed. A layout
    // lacking rank_view, for example, leaves id at R.id.rank_view, and value_view is never looked
    // up.
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.fans_value_view;
      // The fans_value_view id must refer to a FansBadgeView, or this assignment throws
      // ClassCastException.
      FansBadgeView fansValueView = ViewBindings.findChildViewById(root, id);
      if (fansValueView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.rank_view;
      TextView rankView = ViewBindings.findChildViewById(root, id);
      if (rankView == null) {
        break missingId;
      }

      id = R.id.value_view;
      SkyStateButton valueView = ViewBindings.findChildViewById(root, id);
      if (valueView == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout for this cast to succeed.
      return new ItemPickCollectionPageBinding((LinearLayout) root, avatarView, fansValueView,
          nameView, rankView, valueView);
    }
    Logger2.i("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }

  @NonNull
  public static ItemPickCollectionPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Delegates to the two-argument inflate. The root is added to parent only when attachToParent
    // is true.
    ItemPickCollectionPageBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read fansValueView under the name fansBadgeView. */
  @NonNull
  public FansBadgeView getFansBadgeView() {
    // Returns the object held in the public fansValueView field, so both access paths act on one
    // view.
    return fansValueView;
  }
}
