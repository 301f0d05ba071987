/*
 * Inflates the item_notify_message_ai_chatacter_right layout and keeps typed references to its
 * LinearLayout root and eight required children: two image views, a FrameLayout content area and
 * five text views. The two-argument inflate builds the tree detached, finds each child by ID in a
 * fixed order and constructs the binding only when all eight are present; on the first miss it
 * passes that ID's name to Logger2.error and returns null. The three-argument inflate calls it and
 * may add the root to a parent. The field contentLayout and the getters getContentView and
 * getBubbleContainer all return one FrameLayout.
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

public final class ItemNotifyMessageAiChatacterRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same type as imageView; the two are told apart only by their IDs, avatar_view and image_view.
   */
  @NonNull
  public final SimpleDraweeView avatarView;

  /**
   * Returned unchanged by getContentView and getBubbleContainer, so both getters act on this same
   * view.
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
   * Private and reached only from inflate after all eight lookups succeed, so every field meets
   * its NonNull annotation.
   */
  private ItemNotifyMessageAiChatacterRightBinding(@NonNull LinearLayout rootView,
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

  public static ItemNotifyMessageAiChatacterRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated with attachToRoot false so the parent only provides layout parameters, and the root
    // comes back unattached.
    View root = inflater.inflate(R.layout.item_notify_message_ai_chatacter_right, parent, false);
    int id;
    // id is written before each search and a null result breaks out, so id names the first missing
    // view; a missing content_layout stops the search before create_time_view and every later ID.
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
      // The generic result is cast at this assignment, so a view under image_view that is not a
      // SimpleDraweeView throws ClassCastException instead of giving null.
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

      // Requires the layout's top-level element to be a LinearLayout; any other root type throws
      // ClassCastException in this cast.
      return new ItemNotifyMessageAiChatacterRightBinding((LinearLayout) root, avatarView,
          contentLayout, createTimeView, descView, imageView, nameView, titleView, extraView);
    }
    // Reached only through a break; for the content_layout example the message carries a name of
    // the form package:id/content_layout, and null is returned.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemNotifyMessageAiChatacterRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is added after inflation, so true with a parent gives the same tree as inflating
    // with false and calling addView.
    ItemNotifyMessageAiChatacterRightBinding binding = inflate(inflater, parent);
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
    // Identical to getContentView; both return contentLayout.
    return contentLayout;
  }
}
