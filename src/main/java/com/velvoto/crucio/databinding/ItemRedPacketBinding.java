/*
 * Binds the item_red_packet layout, whose root is a FrameLayout, to its avatar image and its money
 * and name text views. The two-argument inflate builds the tree detached and resolves the three
 * children in order, returning null after logging the first missing id. The three-argument
 * overload delegates to it and then optionally adds the root to parent. getAmountView returns the
 * moneyView instance.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemRedPacketBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView moneyView;

  @NonNull
  public final TextView nameView;

  private ItemRedPacketBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView moneyView,
      @NonNull TextView nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.moneyView = moneyView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_red_packet, parent, false);
    int id;
    // Each failed lookup breaks here with id still set to the missing view's id, so the log below
    // names exactly that view.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.money_view;
      TextView moneyView = ViewBindings.findChildViewById(root, id);
      if (moneyView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout.
      return new ItemRedPacketBinding((FrameLayout) root, avatarView, moneyView, nameView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemRedPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation always happens detached first. Attaching afterwards with addView appends the root
    // as the last child of parent and uses the layout params set during inflation.
    ItemRedPacketBinding binding = inflate(inflater, parent);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read moneyView under the name amountView. */
  @NonNull
  public TextView getAmountView() {
    return moneyView;
  }
}
