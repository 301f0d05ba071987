/*
 * Holds direct references to the views of the item_ugc_review_progress layout: a FrameLayout root
 * with two line views, three text views and two SkyStateButton views. The two-argument inflate
 * builds the tree, finds each required child by id in a fixed order and hands them to the private
 * constructor. The three-argument inflate wraps it and can attach the root to a parent.
 * getDescView returns messageView under a second name.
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

import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemUgcReviewProgressBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final SkyStateButton progressView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View topLine;

  @NonNull
  public final SkyStateButton iconView;

  private ItemUgcReviewProgressBinding(@NonNull FrameLayout rootView, @NonNull View bottomLine,
      @NonNull TextView messageView, @NonNull SkyStateButton progressView,
      @NonNull TextView timeView, @NonNull TextView titleView, @NonNull View topLine, @NonNull SkyStateButton iconView) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.messageView = messageView;
    this.progressView = progressView;
    this.timeView = timeView;
    this.titleView = titleView;
    this.topLine = topLine;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters; a binding is
   * built only if all seven ids are found.
   */
  public static ItemUgcReviewProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_ugc_review_progress, parent, false);
    // Each step stores its id before the lookup, so after a break id names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.bottom_line;
      // findChildViewById searches below the root, not the root itself; a view of another class
      // fails with ClassCastException on assignment.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      SkyStateButton progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.icon_view;
      SkyStateButton iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The layout's root element must be a FrameLayout for this cast to succeed.
      return new ItemUgcReviewProgressBinding((FrameLayout) rootView, bottomLine, messageView,
          progressView, timeView, titleView, topLine, iconView);
    }
    // Example: if title_view is absent, id is R.id.title_view and getResourceName yields a name of
    // the form package:id/title_view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportNull("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemUgcReviewProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is dereferenced only when attachToParent is true, so it may be null otherwise.
    ItemUgcReviewProgressBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read messageView, the step description, under the name descView. */
  @NonNull
  public TextView getDescView() {
    return messageView;
  }
}
