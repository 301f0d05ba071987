/*
 * Inflates the story detail adaptation item, a card constraint layout with two state buttons, an
 * avatar list, a cover image and two text views, and wraps them in a binding. The two-argument
 * inflate looks up the six children in order. It returns the binding, or logs the first missing id
 * and returns null. The three-argument inflate calls it and can then add the root to the parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardConstraintLayout;

import unnamed.Logger2;

public final class ItemStory3DetailAdaptationBinding implements ViewBinding {
  @NonNull
  public final CardConstraintLayout rootView;

  @NonNull
  public final SkyStateButton authorTextView;

  @NonNull
  public final AvatarListLayout2 avatarListView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final SkyStateButton storyTitleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  private ItemStory3DetailAdaptationBinding(@NonNull CardConstraintLayout rootView,
      @NonNull SkyStateButton authorTextView, @NonNull AvatarListLayout2 avatarListView,
      @NonNull SimpleDraweeView coverView, @NonNull SkyStateButton storyTitleView,
      @NonNull TextView subtitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.authorTextView = authorTextView;
    this.avatarListView = avatarListView;
    this.coverView = coverView;
    this.storyTitleView = storyTitleView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemStory3DetailAdaptationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflated with the parent for layout params but not attached; attaching is left to the
    // three-argument inflate or the caller.
    View rootView = inflater.inflate(R.layout.item_story3_detail_adaptation, parent, false);
    int id;
    // Any null lookup breaks out with id still naming that view, so the remaining searches are
    // skipped and the constructor is never reached.
    missingId: {
      id = R.id.author_text_view;
      SkyStateButton authorTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorTextView == null) {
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

      id = R.id.story_title_view;
      SkyStateButton storyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (storyTitleView == null) {
        break missingId;
      }

      // The ids here are subtitle and title, not subtitle_view and title_view, yet they fill the
      // subtitleView and titleView fields; renaming them in the layout means changing these
      // lookups.
      id = R.id.subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardConstraintLayout.
      return new ItemStory3DetailAdaptationBinding((CardConstraintLayout) rootView, authorTextView,
          avatarListView, coverView, storyTitleView, subtitleView, titleView);
    }
    // Converts the id of the first missing view to its package:id/entry name for the log line.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemStory3DetailAdaptationBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // All lookups and the null-on-missing outcome come from the two-argument inflate called here.
    ItemStory3DetailAdaptationBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // With attachToParent false the root stays detached and the caller must add it.
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
