/*
 * Binds item_search_history, a FrameLayout root holding an AppCompatImageView and a TagView.
 * inflate inflates without attaching, finds image_view then text_view, and returns null after
 * logging the resource name of the first missing id.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.view.widget.TagView;

import unnamed.Logger2;

public final class ItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Although named textView, the field is a TagView. text_view in this layout must therefore be a
   * TagView or a subclass; any other class throws ClassCastException in inflate.
   */
  @NonNull
  public final TagView textView;

  private ItemSearchHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull TagView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @Nullable
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent, if given, only provides layout params; the root stays detached.
    View rootView = inflater.inflate(R.layout.item_search_history, parent, false);
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TagView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemSearchHistoryBinding((FrameLayout) rootView, imageView, textView);
    }
    // Only reached by a break, with id left at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
