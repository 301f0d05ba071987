/*
 * Gives typed access to the avatar, time, image and name children of
 * item_notify_message_image_right, a layout with a LinearLayout at its top. Inflation looks up the
 * four children in order and constructs the binding only when every lookup succeeds. Unlike the
 * left-hand image item it has no tips view, so code that handles both must not expect one here.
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

import unnamed.Logger2;

public final class ItemNotifyMessageImageRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView createTimeView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView nameView;

  private ItemNotifyMessageImageRightBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView createTimeView,
      @NonNull SimpleDraweeView imageView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.createTimeView = createTimeView;
    this.imageView = imageView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemNotifyMessageImageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_notify_message_image_right, parent, false);
    // Each assignment to id comes before its lookup, so a null result breaks out with id set to
    // that child. For example, a layout lacking image_view reaches the log with R.id.image_view,
    // and name_view is never searched.
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.create_time_view;
      TextView createTimeView = ViewBindings.findChildViewById(root, id);
      if (createTimeView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      // The cast holds only while the layout's top element is a LinearLayout. Any other root type
      // throws ClassCastException here, after all four children were found.
      return new ItemNotifyMessageImageRightBinding((LinearLayout) root, avatarView,
          createTimeView, imageView, nameView);
    }
    Logger2.i("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }

  @NonNull
  public static ItemNotifyMessageImageRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Reuses the two-argument inflate. When attachToParent is true, the root is added to parent
    // only after the binding has been built.
    ItemNotifyMessageImageRightBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
