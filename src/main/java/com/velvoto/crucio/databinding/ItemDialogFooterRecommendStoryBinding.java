/*
 * Inflates the recommended-story footer card and binds thirteen named child views under a
 * CardFrameLayout root. The two-argument inflate looks each id up in a fixed order and stops at
 * the first one absent, handing a message with its resource name to Logger2.log and returning
 * null; otherwise every field ends up non-null. The three-argument inflate builds through that
 * path and then, when asked, adds the root to the parent itself. Several getters return existing
 * fields under other names, so two names can reach one view.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import com.velvoto.crucio.view.widget.like.LikeV5AnimatedView;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemDialogFooterRecommendStoryBinding implements ViewBinding {
  /**
   * The inflated layout root, cast from the View the inflater returns; getRoot hands back this
   * same object.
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

  public final LikeV5AnimatedView likeView;

  /**
   * Like every child field, assigned only after inflate found the view non-null, which is what the
   * annotation records.
   */
  @NonNull
  public final View authorContainer;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  private ItemDialogFooterRecommendStoryBinding(CardFrameLayout rootView,
      LinearLayout avatarListLayout, TextView avatarListText,
      AvatarListLayout2 avatarListView, SimpleDraweeView coverView,
      TextView descView, TextView subtitleView, TextView titleView,
      UniExView trackEventView, LikeV5AnimatedView likeView, @NonNull View authorContainer, @NonNull TextView authorText, @NonNull TextView countText, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.avatarListLayout = avatarListLayout;
    this.avatarListText = avatarListText;
    this.avatarListView = avatarListView;
    this.coverView = coverView;
    this.descView = descView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.trackEventView = trackEventView;
    this.likeView = likeView;
    this.authorContainer = authorContainer;
    this.authorText = authorText;
    this.countText = countText;
    this.dateText = dateText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params and the caller
   * decides when to attach; returns null rather than throwing when a required child is absent.
   */
  public static ItemDialogFooterRecommendStoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_dialog_footer_recommend_story, parent, false);
    // Updated before each lookup so that, on a break, it names the view not found; e.g. if only
    // like_view is absent, the first eight lookups pass and the message names like_view.
    int id;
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

      id = R.id.like_view;
      LikeV5AnimatedView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      // Bound as a plain View, so any view type carrying this id satisfies the lookup.
      id = R.id.author_container;
      View authorContainer = ViewBindings.findChildViewById(rootView, id);
      if (authorContainer == null) {
        break missingId;
      }

      id = R.id.author_text;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires the layout root to be
      // a CardFrameLayout.
      return new ItemDialogFooterRecommendStoryBinding((CardFrameLayout) rootView, avatarListLayout,
          avatarListText, avatarListView, coverView, descView, subtitleView, titleView,
          trackEventView, likeView, authorContainer, authorText, countText, dateText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }

  public static ItemDialogFooterRecommendStoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Delegates every lookup to the two-argument inflate, so attaching can only happen after all
    // children have been bound.
    ItemDialogFooterRecommendStoryBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // Needed because the root was inflated unattached; without it the root stays outside the
      // parent.
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read titleView under the name titleText. */
  public TextView getTitleText() {
    return titleView;
  }

  /** Callers read avatarListView under the name avatarList. */
  public AvatarListLayout2 getAvatarList() {
    return avatarListView;
  }

  /** Callers read coverView under the name coverImage. */
  public SimpleDraweeView getCoverImage() {
    return coverView;
  }

  /** Callers read coverView under the name cover. */
  public SimpleDraweeView getCover() {
    // Returns the same coverView instance as getCoverImage, so changes made through either name
    // show through both.
    return coverView;
  }

  /** Callers read descView under the name introText. */
  @NonNull
  public TextView getIntroText() {
    // Same object as the descView field; the annotation holds because inflate never builds a
    // binding with it null.
    return descView;
  }
}
