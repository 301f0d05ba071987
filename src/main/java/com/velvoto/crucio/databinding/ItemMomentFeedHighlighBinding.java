/*
 * Inflates a LinearLayout-rooted feed item holding an included moment header and an included story
 * highlight block, and wraps each in its own binding. inflate looks for the header root first and
 * the highlight root second, binding each on success. On the first failure it logs that ID's
 * resource name and returns null. The three-argument overload delegates and optionally adds the
 * root to parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import unnamed.Logger2;

public final class ItemMomentFeedHighlighBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final IncludeMomentHeaderBinding header;

  public final IncludeMomentStoryHighlightBinding highlight;

  private ItemMomentFeedHighlighBinding(LinearLayout rootView,
      IncludeMomentHeaderBinding header,
      IncludeMomentStoryHighlightBinding highlight) {
    this.rootView = rootView;
    this.header = header;
    this.highlight = highlight;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemMomentFeedHighlighBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_moment_feed_highligh, parent, false);
    int id;
    missingId: {
      // The header uses the same moment_header_layout ID as the other feed items here, so the same
      // IncludeMomentHeaderBinding.bind handles it.
      id = R.id.moment_header_layout;
      View header = ViewBindings.findChildViewById(root, id);
      if (header == null) {
        break missingId;
      }
      IncludeMomentHeaderBinding binding_header = IncludeMomentHeaderBinding.bind(header);

      id = R.id.moment_highlight_layout;
      View highlight = ViewBindings.findChildViewById(root, id);
      if (highlight == null) {
        break missingId;
      }
      IncludeMomentStoryHighlightBinding binding_highlight = IncludeMomentStoryHighlightBinding.bind(highlight);

      // root is cast to LinearLayout, so the layout's root element must be that type for the cast
      // to succeed.
      return new ItemMomentFeedHighlighBinding((LinearLayout) root, binding_header,
          binding_highlight);
    }
    Logger2.i("Missing required view with ID: " + root.getResources().getResourceName(id));
    return null;
  }

  public static ItemMomentFeedHighlighBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemMomentFeedHighlighBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
