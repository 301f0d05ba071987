/*
 * Inflates the item_augc_character_sketch_hint layout and keeps its single text view. The root is
 * a CardFrameLayout. If text_view is absent, its resource name is passed to Logger2.i and null is
 * returned. The three-argument inflate reuses that result and optionally appends the root to
 * parent.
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

public final class ItemAugcCharacterSketchHintBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final TextView textView;

  private ItemAugcCharacterSketchHintBinding(@NonNull CardFrameLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAugcCharacterSketchHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated detached; parent, possibly null, is used only for layout parameters.
    View rootView = inflater.inflate(R.layout.item_augc_character_sketch_hint, parent, false);
    int id;
    // With one lookup, the block either reaches the constructor or breaks with id set to
    // text_view.
    missingId: {
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The layout's root element must be a CardFrameLayout, or this cast throws
      // ClassCastException.
      return new ItemAugcCharacterSketchHintBinding((CardFrameLayout) rootView, textView);
    }
    // The message ends in id/text_view, the only id this method can report.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAugcCharacterSketchHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is added to parent, after its existing children, only when attachToParent is true.
    ItemAugcCharacterSketchHintBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read textView under the name hintTextView. */
  @NonNull
  public TextView getHintTextView() {
    return textView;
  }
}
