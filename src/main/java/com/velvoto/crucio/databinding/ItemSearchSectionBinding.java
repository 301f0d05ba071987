/*
 * Inflates a search section header and binds its text view, which is reachable both as the
 * textView field and through getTitleView. inflate looks up two ids in order, more and then
 * text_view, and at the first one absent logs its resource name and returns null.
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


import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

public final class ItemSearchSectionBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView textView;

  private ItemSearchSectionBinding(FrameLayout rootView, CyveNia moreView,
      TextView textView) {
    // The more button is required in the layout but not kept.
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemSearchSectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_search_section, parent, false);
    int id;
    missingId: {
      id = R.id.more;
      // Only the null check uses this view. It is handed to the constructor, which stores nothing
      // from it, so no caller can reach it through the binding.
      CyveNia moreView = ViewBindings.findChildViewById(root, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemSearchSectionBinding((FrameLayout) root, moreView, textView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read textView under the name titleView. */
  public TextView getTitleView() {
    return textView;
  }
}
