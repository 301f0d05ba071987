/*
 * Binds the item_video_highlight_dialog_aside layout: a FrameLayout root with an ImageView under
 * id checkbox and a text view. inflate builds the tree unattached and requires both children. If
 * either is absent, it passes that id's resource name to Logger2.reportNull and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import unnamed.Logger2;

public final class ItemVideoHighlightDialogAsideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final TextView textView;

  private ItemVideoHighlightDialogAsideBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView checkBox, @NonNull TextView textView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemVideoHighlightDialogAsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_video_highlight_dialog_aside, parent, false);
    int id;
    missingId: {
      // The id is R.id.checkbox while the field is checkBox; the lookup order is checkbox, then
      // text_view.
      id = R.id.checkbox;
      ImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemVideoHighlightDialogAsideBinding((FrameLayout) rootView, checkBox, textView);
    }
    // Example: with text_view absent, checkbox is found, the second lookup breaks, and the message
    // ends in id/text_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportNull("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
