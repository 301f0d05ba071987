/*
 * Inflates the daily feed item layout named item_story_feed_daily_sad, a LinearLayout holding one
 * AppCompatTextView and two TextViews. The two-argument inflate looks up left, text and time views
 * in that order. It returns null, after logging the first missing ID's resource name, if any is
 * absent. The three-argument overload can then add the root to the parent. getDateView, getView
 * and getDayView return leftView, textView and timeView under other names, so each pair shares one
 * view object.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import unnamed.Logger2;

public final class ItemStoryFeedDailySadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView leftView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView timeView;

  /**
   * Callable only from inflate, once all three children have been found.
   */
  private ItemStoryFeedDailySadBinding(@NonNull LinearLayout root,
      @NonNull AppCompatTextView leftView, @NonNull TextView textView, @NonNull TextView timeView) {
    this.root = root;
    this.leftView = leftView;
    this.textView = textView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @Nullable
  public static ItemStoryFeedDailySadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated against parent but detached; attaching happens only in the three-argument overload.
    View rootView = inflater.inflate(R.layout.item_story_feed_daily_sad, parent, false);
    int id;
    // Each lookup sets id first, so a break leaves id naming the missing view. For example, if
    // time_view is absent, the left and text views were found and the log names time_view.
    missingId: {
      id = R.id.left_view;
      // The generic lookup result is cast to AppCompatTextView at this assignment, so a view of
      // another type under left_view throws ClassCastException.
      AppCompatTextView leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new ItemStoryFeedDailySadBinding((LinearLayout) rootView, leftView, textView, timeView);
    }
    // Converts the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemStoryFeedDailySadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is added below at most once, because the inner call never attaches it.
    ItemStoryFeedDailySadBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read leftView under the name dateView. */
  @NonNull
  public AppCompatTextView getDateView() {
    return leftView;
  }

  /** Callers read textView under the name view. */
  @NonNull
  public TextView getView() {
    return textView;
  }

  /** Callers read timeView under the name dayView. */
  @NonNull
  public TextView getDayView() {
    return timeView;
  }
}
