/*
 * Inflates the share dialog aside layout, whose root is a FrameLayout, and binds its single text
 * view. The two-argument inflate builds the tree unattached; if the text_view child is missing, it
 * logs that and returns null. The three-argument form delegates to it and can add the root to the
 * parent.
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

public final class ItemStoryShareDialogAsideBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView textView;

  private ItemStoryShareDialogAsideBinding(FrameLayout rootView,
      TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemStoryShareDialogAsideBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_story_share_dialog_aside, parent, false);
    int id;
    // Only a found text_view reaches the constructor; a null lookup breaks to the log line with id
    // still set to R.id.text_view.
    missingId: {
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemStoryShareDialogAsideBinding((FrameLayout) root, textView);
    }
    Logger2.error("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }

  public static ItemStoryShareDialogAsideBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemStoryShareDialogAsideBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
