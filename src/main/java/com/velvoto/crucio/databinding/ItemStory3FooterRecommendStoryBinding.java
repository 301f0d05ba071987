/*
 * Inflates the item_story3_footer_recommend_story card layout and keeps its root plus eight child
 * views in final fields. Inflate looks up each id in order: avatar list container, text and list,
 * cover, description, subtitle, title, and trackEventView. The first id not found is turned into
 * its resource name, logged, and makes inflate return null. Only when all eight are found is the
 * root cast to CardFrameLayout and passed to the private constructor. The three-argument inflate
 * adds the root to the parent after a successful two-argument inflate.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

/**
 * Every field is assigned once in the constructor, and only inflate builds instances.
 */
public final class ItemStory3FooterRecommendStoryBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final LinearLayout avatarListLayout;

  @NonNull
  public final TextView avatarListText;

  @NonNull
  public final AvatarListLayout2 avatarListView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UniExView trackEventView;

  /**
   * The constructor performs no null checks, because it relies on inflate having found every view
   * first.
   */
  private ItemStory3FooterRecommendStoryBinding(@NonNull CardFrameLayout rootView,
      @NonNull LinearLayout avatarListLayout, @NonNull TextView avatarListText,
      @NonNull AvatarListLayout2 avatarListView, @NonNull SimpleDraweeView coverView,
      @NonNull TextView descView, @NonNull TextView subtitleView, @NonNull TextView titleView,
      @NonNull UniExView trackEventView) {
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
  @NonNull
  public View getRoot() {
    // This returns the CardFrameLayout root that the layout inflated.
    return rootView;
  }

  @NonNull
  public static ItemStory3FooterRecommendStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false here means the parent only shapes the layout params, and nothing is added to
    // it yet.
    View rootView = inflater.inflate(R.layout.item_story3_footer_recommend_story, parent, false);
    // id tracks the id currently being looked up, so the log below can name the one that failed.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path. For example, a
    // missing desc_view leaves id equal to R.id.desc_view, and the first five views found so far
    // are discarded.
    missingId: {
      id = R.id.avatar_list_layout;
      LinearLayout avatarListLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarListLayout == null) {
        break missingId;
      }

      id = R.id.avatar_list_text;
      TextView avatarListText = ViewBindings.findChildViewById(rootView, id);
      if (avatarListText == null) {
        break missingId;
      }

      id = R.id.avatar_list_view;
      AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(rootView, id);
      if (avatarListView == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.track_event_view;
      UniExView trackEventView = ViewBindings.findChildViewById(rootView, id);
      if (trackEventView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CardFrameLayout.
      return new ItemStory3FooterRecommendStoryBinding((CardFrameLayout) rootView,
          avatarListLayout, avatarListText, avatarListView, coverView, descView, subtitleView,
          titleView, trackEventView);
    }
    // getResourceName gives the package:type/entry form of the failing id for the log message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // A null return tells the caller that the layout lacked one of the required ids.
    return null;
  }

  @NonNull
  public static ItemStory3FooterRecommendStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the root is added to it right
    // after inflation.
    ItemStory3FooterRecommendStoryBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
