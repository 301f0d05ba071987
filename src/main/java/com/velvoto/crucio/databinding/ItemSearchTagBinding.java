/*
 * Inflates the tag search row and binds its count text and its TagView-typed text_view. inflate
 * looks up count_view first, then text_view, and logs the resource name of the first missing one
 * before returning null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import com.velvoto.crucio.view.widget.TagView;

import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemSearchTagBinding implements ViewBinding {
  public final CardLinearLayout rootView;

  public final TextView countView;

  public final TagView textView;

  private ItemSearchTagBinding(CardLinearLayout rootView, TextView countView,
      TagView textView) {
    this.rootView = rootView;
    this.countView = countView;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemSearchTagBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_search_tag, parent, false);
    int id;
    missingId: {
      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(root, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.text_view;
      // findChildViewById returns the found view as the declared type through a generic cast. A
      // text_view that is not a TagView therefore fails with ClassCastException at this assignment
      // rather than giving null.
      TagView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemSearchTagBinding((CardLinearLayout) root, countView, textView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
