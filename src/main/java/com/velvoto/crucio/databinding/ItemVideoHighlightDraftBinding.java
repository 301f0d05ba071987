/*
 * Gives typed access to the views of the item_video_highlight_draft layout: a cover image and four
 * text views under a FrameLayout root. The static inflate builds the view tree, then looks up each
 * required child by id in a fixed order. Any failed lookup breaks out of the labeled block to one
 * shared logging path. Callers therefore get either a fully populated binding or null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemVideoHighlightDraftBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final SimpleDraweeView coverView;

  public final TextView descView;

  public final TextView stateView;

  public final TextView subtitleView;

  public final TextView titleView;

  private ItemVideoHighlightDraftBinding(FrameLayout rootView,
      LinearLayout contentLayout, SimpleDraweeView coverView,
      TextView descView, TextView stateView, TextView subtitleView,
      TextView titleView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.descView = descView;
    this.stateView = stateView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemVideoHighlightDraftBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit the
    // parent's type without adding the view to it.
    View root = inflater.inflate(R.layout.item_video_highlight_draft, parent, false);
    // Declared outside the block so that, after a break, it still holds the id of the lookup that
    // just failed.
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(root, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(root, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.state_view;
      TextView stateView = ViewBindings.findChildViewById(root, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(root, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; any other root type
      // throws ClassCastException here.
      return new ItemVideoHighlightDraftBinding((FrameLayout) root, contentLayout, coverView,
          descView, stateView, subtitleView, titleView);
    }
    // Reached only through a break. If desc_view were the first absent child, id would equal
    // R.id.desc_view and the message would end with that id's full resource name. Null is then
    // returned in place of a binding.
    Logger2.error("Missing required view with ID: ".concat(root.getResources().getResourceName(id))
    );
    return null;
  }
}
