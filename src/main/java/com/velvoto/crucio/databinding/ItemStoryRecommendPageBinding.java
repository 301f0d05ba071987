/*
 * Inflates the story recommendation page card and keeps direct references to its eight named child
 * views, so callers can fill them without repeated lookups. The two-argument inflate builds the
 * view tree unattached and finds each child by id in a fixed order. It builds the binding only
 * when every child is found. A missing child stops the search, is logged by its resource name and
 * yields null. The three-argument inflate wraps that call and adds the root to the parent only
 * when asked.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemStoryRecommendPageBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as CardFrameLayout because inflate casts the layout root to
   * it; getRoot returns this same object.
   */
  public final CardFrameLayout rootView;

  public final LinearLayout avatarListLayout;

  public final TextView avatarListText;

  public final AvatarListLayout2 avatarListView;

  public final SimpleDraweeView coverView;

  public final TextView descView;

  public final TextView subtitleView;

  public final TextView titleView;

  public final UniExView trackEventView;

  private ItemStoryRecommendPageBinding(CardFrameLayout rootView,
      LinearLayout avatarListLayout, TextView avatarListText,
      AvatarListLayout2 avatarListView, SimpleDraweeView coverView,
      TextView descView, TextView subtitleView, TextView titleView,
      UniExView trackEventView) {
    this.rootView = rootView;
    this.avatarListLayout = avatarListLayout;
    this.avatarListText = avatarListText;
    this.avatarListView = avatarListView;
    this.coverView = coverView;
    this.descView = descView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.trackEventView = trackEventView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemStoryRecommendPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Passing parent with attachToParent false lets the inflater take layout parameters from the
    // parent without adding the view to it; attaching is left to the three-argument overload.
    View root = inflater.inflate(R.layout.item_story_recommend_page, parent, false);
    // Holds the id currently being looked up, so that after a break the log names exactly the view
    // that was missing.
    int id;
    // Labeled block: every failed lookup breaks out to the logging code below, so only a run in
    // which all eight lookups succeed reaches the return inside it.
    missingId: {
      id = R.id.avatar_list_layout;
      LinearLayout avatarListLayout = ViewBindings.findChildViewById(root, id);
      if (avatarListLayout == null) {
        break missingId;
      }

      id = R.id.avatar_list_text;
      TextView avatarListText = ViewBindings.findChildViewById(root, id);
      if (avatarListText == null) {
        break missingId;
      }

      id = R.id.avatar_list_view;
      AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(root, id);
      if (avatarListView == null) {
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

      id = R.id.track_event_view;
      UniExView trackEventView = ViewBindings.findChildViewById(root, id);
      if (trackEventView == null) {
        break missingId;
      }

      return new ItemStoryRecommendPageBinding((CardFrameLayout) root, avatarListLayout,
          avatarListText, avatarListView, coverView, descView, subtitleView, titleView,
          trackEventView);
    }
    // Example: if title_view is absent, id was last set to R.id.title_view, so the message carries
    // that resource's full name and the method returns null.
    Logger2.error("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }

  public static ItemStoryRecommendPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemStoryRecommendPageBinding binding = inflate(inflater, parent);
    // The root is added to parent only when attachToParent is true; otherwise the caller is
    // responsible for placing it.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
