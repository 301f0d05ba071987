/*
 * Holds typed references to the five children of the item_notify_message_image_left layout, whose
 * top element is a LinearLayout. The two-argument inflate builds the view tree without attaching
 * it, then looks up each child by id in a fixed order. It constructs the binding only once all
 * five are found. On the first miss it stops, passes that id's resource name to Logger2.i and
 * returns null. The three-argument inflate wraps this and can add the root to the parent
 * afterwards.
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

public final class ItemNotifyMessageImageLeftBinding implements ViewBinding {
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

  @NonNull
  public final TextView tipsView;

  private ItemNotifyMessageImageLeftBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView createTimeView,
      @NonNull SimpleDraweeView imageView, @NonNull TextView nameView,
      @NonNull TextView tipsView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.createTimeView = createTimeView;
    this.imageView = imageView;
    this.nameView = nameView;
    this.tipsView = tipsView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemNotifyMessageImageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view to it. Attaching is left to the three-argument overload.
    View root = inflater.inflate(R.layout.item_notify_message_image_left, parent, false);
    // id always holds the id most recently looked up, so after a break it names the child that was
    // absent. For example, if avatar_view is found but create_time_view is not, the break leaves
    // id at R.id.create_time_view and the later three lookups never run.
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

      id = R.id.tips_view;
      TextView tipsView = ViewBindings.findChildViewById(root, id);
      if (tipsView == null) {
        break missingId;
      }

      return new ItemNotifyMessageImageLeftBinding((LinearLayout) root, avatarView, createTimeView,
          imageView, nameView, tipsView);
    }
    Logger2.i("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }

  @NonNull
  public static ItemNotifyMessageImageLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Delegates to the two-argument inflate, so the lookups and the handling of a miss are the
    // same. Only the optional addView to parent is added here, after the binding exists.
    ItemNotifyMessageImageLeftBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
