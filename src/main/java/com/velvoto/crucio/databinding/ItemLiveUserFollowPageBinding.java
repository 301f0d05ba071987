/*
 * Wraps the item_live_user_follow_page layout so callers reach its follow button, avatar and name
 * text through typed fields instead of repeated id lookups. inflate builds the view tree and hands
 * its root to bind. bind finds each required child by id and throws as soon as one is absent. bind
 * can also be called directly on a view inflated elsewhere, as long as that view has the same
 * children and a ConstraintLayout root.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

public final class ItemLiveUserFollowPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppStyleButton followButton;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView nameText;

  private ItemLiveUserFollowPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppStyleButton followButton, @NonNull SimpleDraweeView avatar,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.followButton = followButton;
    this.avatar = avatar;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveUserFollowPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the layout root that bind must receive; parent still supplies
    // the layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_live_user_follow_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveUserFollowPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.followButton;
      AppStyleButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new ItemLiveUserFollowPageBinding((ConstraintLayout) rootView, followButton, avatar,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
