/*
 * Inflates the item_notify_message_ai_chatacter_left layout and keeps typed references to its
 * LinearLayout root and eight required children: two image views, a FrameLayout content area and
 * five text views. The two-argument inflate builds the tree detached, finds each child by ID in a
 * fixed order and constructs the binding only when all eight exist; otherwise it passes the first
 * missing ID's name to Logger2.error and returns null. The three-argument inflate calls it and
 * optionally adds the root to the parent. contentLayout is reachable as a field and through two
 * getters, and all three give the same FrameLayout.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemNotifyMessageAiChatacterLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * avatarView and imageView share the type SimpleDraweeView; only their IDs, avatar_view and
   * image_view, tell them apart.
   */
  @NonNull
  public final SimpleDraweeView avatarView;

  /**
   * Also returned by getContentView and getBubbleContainer, so work done on either getter's result
   * acts on this one view.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView createTimeView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView extraView;

  /**
   * Private and called only from inflate after every lookup succeeded, so none of the nine
   * references is null.
   */
  private ItemNotifyMessageAiChatacterLeftBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull FrameLayout contentLayout,
      @NonNull TextView createTimeView, @NonNull TextView descView,
      @NonNull SimpleDraweeView imageView, @NonNull TextView nameView,
      @NonNull TextView titleView, @NonNull TextView extraView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.contentLayout = contentLayout;
    this.createTimeView = createTimeView;
    this.descView = descView;
    this.imageView = imageView;
    this.nameView = nameView;
    this.titleView = titleView;
    this.extraView = extraView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemNotifyMessageAiChatacterLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the parent only supplies layout parameters; attaching is done by
    // the three-argument overload.
    View root = inflater.inflate(R.layout.item_notify_message_ai_chatacter_left, parent, false);
    int id;
    // id is set before each search and a null result breaks out, leaving id on the first missing
    // view; if desc_view is absent, image_view, name_view, title_view and extra_view are never
    // looked up.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.create_time_view;
      TextView createTimeView = ViewBindings.findChildViewById(root, id);
      if (createTimeView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(root, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.image_view;
      // The generic result is cast at this assignment, so a view under image_view of another class
      // throws ClassCastException rather than giving null.
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.extra_view;
      TextView extraView = ViewBindings.findChildViewById(root, id);
      if (extraView == null) {
        break missingId;
      }

      // The cast holds only if the layout's top-level element is a LinearLayout; otherwise
      // ClassCastException is thrown here.
      return new ItemNotifyMessageAiChatacterLeftBinding((LinearLayout) root, avatarView,
          contentLayout, createTimeView, descView, imageView, nameView, titleView, extraView);
    }
    // Reached only by a break; in the desc_view example the message ends with a name of the form
    // package:id/desc_view, and null is returned.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemNotifyMessageAiChatacterLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation happens unattached and addView follows, so passing true equals inflating with
    // false and adding the root yourself.
    ItemNotifyMessageAiChatacterLeftBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read contentLayout under the name contentView. */
  @NonNull
  public FrameLayout getContentView() {
    return contentLayout;
  }

  /** Callers read createTimeView under the name timeView. */
  @NonNull
  public TextView getTimeView() {
    return createTimeView;
  }

  /** Callers read contentLayout under the name bubbleContainer. */
  @NonNull
  public FrameLayout getBubbleContainer() {
    // Returns the same object as getContentView, so the two getters can never refer to different
    // views.
    return contentLayout;
  }
}
