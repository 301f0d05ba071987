/*
 * Inflates the single-text search suggestion row and binds its text_view child. If that child is
 * missing, inflate logs the resource name of text_view and returns null; otherwise it builds the
 * binding with the root cast to FrameLayout.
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

public final class ItemSearchSuggestionBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView textView;

  private ItemSearchSuggestionBinding(FrameLayout rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemSearchSuggestionBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_search_suggestion, parent, false);
    int id;
    // With one lookup, the labeled block has a single break, so id can only hold R.id.text_view
    // when the code after the block runs.
    missingId: {
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemSearchSuggestionBinding((FrameLayout) root, textView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
