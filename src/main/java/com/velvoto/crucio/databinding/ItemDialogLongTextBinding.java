/*
 * Binds the item_dialog_long_text layout: a FrameLayout root with a text view and a comment view.
 * The two-argument inflate looks up text_view then comment_view and returns null after passing the
 * first missing one to Logger2.log; the three-argument form builds through it and may add the root
 * to the parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemDialogLongTextBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView textView;

  public final TextView commentView;

  private ItemDialogLongTextBinding(FrameLayout rootView, TextView textView, TextView commentView) {
    this.rootView = rootView;
    this.textView = textView;
    this.commentView = commentView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemDialogLongTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_dialog_long_text, parent, false);
    // If text_view is found but comment_view is not, id ends as comment_view and that is the name
    // reported.
    int id;
    missingId: {
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.comment_view;
      TextView commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ItemDialogLongTextBinding((FrameLayout) rootView, textView, commentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }

  public static ItemDialogLongTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemDialogLongTextBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // Needed because the root was inflated with attachToRoot false.
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
