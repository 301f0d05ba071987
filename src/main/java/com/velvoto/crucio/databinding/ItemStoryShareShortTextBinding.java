/*
 * Inflates a layout whose root is itself a TextView and wraps it, so the binding has no child
 * fields and no id lookups.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemStoryShareShortTextBinding implements ViewBinding {
  public final TextView rootView;

  private ItemStoryShareShortTextBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemStoryShareShortTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_story_share_short_text, parent, false);
    // Only a non-null root is wrapped; otherwise the method logs the fixed text "rootView" and
    // returns null.
    if (root != null) {
      return new ItemStoryShareShortTextBinding((TextView) root);
    }
    Logger2.error("rootView");
    return null;
  }
}
