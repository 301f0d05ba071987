/*
 * Inflates the sketch-loading item layout and keeps typed references to its CardFrameLayout root
 * and four children: two text views, an AugcSketchLoadingTextView and a plain background view.
 * inflate looks the children up in the order message, text, time, wait-time background, and gives
 * up at the first one absent, logging its resource name. The three-argument overload wraps it and
 * can attach the root to a parent. getLoadingTextView and getWaitTimeView hand back the same
 * objects as textView and timeView.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ugc_aiif.character.widget.AugcSketchLoadingTextView;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAugcCharacterSketchLoadingBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final AugcSketchLoadingTextView textView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final View waitTimeBackground;

  /**
   * The constructor stores views that inflate already found non-null; it is reached from nowhere
   * else.
   */
  private ItemAugcCharacterSketchLoadingBinding(@NonNull CardFrameLayout rootView,
      @NonNull TextView messageView, @NonNull AugcSketchLoadingTextView textView,
      @NonNull TextView timeView, @NonNull View waitTimeBackground) {
    this.rootView = rootView;
    this.messageView = messageView;
    this.textView = textView;
    this.timeView = timeView;
    this.waitTimeBackground = waitTimeBackground;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAugcCharacterSketchLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false leaves attachment to the three-argument overload; parent still shapes the
    // root's layout parameters.
    View rootView = inflater.inflate(R.layout.item_augc_character_sketch_loading, parent, false);
    int id;
    // If both time_view and wait_time_background were absent, only time_view is reported, since
    // lookups stop at the first null.
    missingId: {
      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      AugcSketchLoadingTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.wait_time_background;
      View waitTimeBackground = ViewBindings.findChildViewById(rootView, id);
      if (waitTimeBackground == null) {
        break missingId;
      }

      // The root must be a CardFrameLayout in the layout resource, or the cast throws.
      return new ItemAugcCharacterSketchLoadingBinding((CardFrameLayout) rootView, messageView,
          textView, timeView, waitTimeBackground);
    }
    // id still holds the failing lookup's id here, which getResourceName renders as a readable
    // name for the log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAugcCharacterSketchLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAugcCharacterSketchLoadingBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read textView under the name loadingTextView. */
  @NonNull
  public AugcSketchLoadingTextView getLoadingTextView() {
    return textView;
  }

  /** Callers read timeView under the name waitTimeView. */
  @NonNull
  public TextView getWaitTimeView() {
    return timeView;
  }
}
