/*
 * Inflates the item_notify_message_action_left layout and keeps typed references to its
 * LinearLayout root and nine required children, covering an action area, avatar, name, time, text,
 * expandable content, a FrameLayout container and a title. The two-argument inflate creates the
 * tree detached, looks children up by ID in a fixed order and builds the binding only when all
 * nine exist; otherwise it passes the first missing ID's name to Logger2.error and returns null.
 * The three-argument inflate calls it and optionally adds the root to the parent. getTimeView and
 * getActionButton return createTimeView and actionView, so each pair of names reaches one view.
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

import li.etc.skywidget.button.CyveNia;

import li.etc.skywidget.text.ExpandableTextView;
import unnamed.Logger2;

public final class ItemNotifyMessageActionLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up separately from actionView, which is a CyveNia; a layout must define both IDs for
   * inflate to succeed.
   */
  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final CyveNia actionView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView createTimeView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ExpandableTextView contentView;

  /**
   * Held as a FrameLayout under the ID container, so other views can be placed inside it at run
   * time.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView titleView;

  /**
   * Private and called only from inflate after every lookup succeeded, so all ten references are
   * non-null.
   */
  private ItemNotifyMessageActionLeftBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionLayout, @NonNull CyveNia actionView,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView createTimeView,
      @NonNull TextView nameView, @NonNull TextView textView, @NonNull ExpandableTextView contentView, @NonNull FrameLayout container, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.actionView = actionView;
    this.avatarView = avatarView;
    this.createTimeView = createTimeView;
    this.nameView = nameView;
    this.textView = textView;
    this.contentView = contentView;
    this.container = container;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemNotifyMessageActionLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated with attachToRoot false so the parent only provides layout parameters; the
    // three-argument overload does any attaching.
    View root = inflater.inflate(R.layout.item_notify_message_action_left, parent, false);
    int id;
    // id is overwritten before each search, so a break leaves it naming the first missing view;
    // for example, if avatar_view is absent, the search stops there and create_time_view through
    // title_view are never looked up.
    missingId: {
      id = R.id.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(root, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.action_view;
      CyveNia actionView = ViewBindings.findChildViewById(root, id);
      if (actionView == null) {
        break missingId;
      }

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

      id = R.id.content_view;
      // The generic result is cast at this assignment, so a view under content_view that is not an
      // ExpandableTextView throws ClassCastException rather than giving null.
      ExpandableTextView contentView = ViewBindings.findChildViewById(root, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(root, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast holds only if the layout's top-level element is a LinearLayout; otherwise
      // ClassCastException is thrown.
      return new ItemNotifyMessageActionLeftBinding((LinearLayout) root, actionLayout, actionView,
          avatarView, createTimeView, nameView, textView, contentView, container, titleView);
    }
    // Reached only by a break; the resource name, of the form package:id/avatar_view in the
    // example above, is appended to the message and null is returned.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemNotifyMessageActionLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation and attachment are separate steps, so passing true gives the same tree as
    // inflating with false and calling addView on the parent.
    ItemNotifyMessageActionLeftBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read createTimeView under the name timeView. */
  @NonNull
  public TextView getTimeView() {
    return createTimeView;
  }

  /** Callers read actionView under the name actionButton. */
  @NonNull
  public CyveNia getActionButton() {
    return actionView;
  }
}
