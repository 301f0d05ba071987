/*
 * Inflates a generate-option item whose root is a CardFrameLayout and binds its single TextView,
 * title_view. The two-argument inflate returns the binding, or null if title_view is missing. The
 * three-argument form can attach the root. getTextView is a second name for the same TextView.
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


import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiGameGenerateOptionBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final TextView titleView;

  private ItemAiGameGenerateOptionBinding(@NonNull CardFrameLayout rootView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiGameGenerateOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_ai_game_generate_option, parent, false);
    int id;
    // Only one child is required, so the block either reaches the constructor or breaks with id
    // equal to R.id.title_view.
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast needs a CardFrameLayout as the layout root; another type throws
      // ClassCastException rather than returning null.
      return new ItemAiGameGenerateOptionBinding((CardFrameLayout) rootView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiGameGenerateOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiGameGenerateOptionBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read titleView under the name textView. */
  @NonNull
  public TextView getTextView() {
    return titleView;
  }
}
