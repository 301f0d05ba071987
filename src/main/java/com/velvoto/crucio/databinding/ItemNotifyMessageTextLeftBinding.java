/*
 * Binds item_notify_message_text_left, a LinearLayout holding an avatar, a creation time, a name
 * and a message text. The two-argument inflate finds these four children in that order, constructs
 * the binding only after all succeed, and otherwise passes the missing id's name to Logger2.i and
 * returns null. The three-argument version calls it and may then add the root to the parent.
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

public final class ItemNotifyMessageTextLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView createTimeView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView textView;

  private ItemNotifyMessageTextLeftBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView createTimeView,
      @NonNull TextView nameView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.createTimeView = createTimeView;
    this.nameView = nameView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemNotifyMessageTextLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_notify_message_text_left, parent, false);
    // id records the lookup in progress. If name_view, say, is absent, the break leaves id at
    // R.id.name_view, text_view is never searched, and the log names name_view.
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

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout. Otherwise
      // ClassCastException is thrown here after all four children were found.
      return new ItemNotifyMessageTextLeftBinding((LinearLayout) root, avatarView, createTimeView,
          nameView, textView);
    }
    Logger2.i("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }

  @NonNull
  public static ItemNotifyMessageTextLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Reuses the two-argument inflate, so a successful binding is identical either way.
    // attachToParent only decides whether the root is added to parent afterwards.
    ItemNotifyMessageTextLeftBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
