/*
 * Inflates the story card child layout and resolves nine child views by id, checking them one at a
 * time in a fixed order. When every lookup succeeds, inflate hands the views to the private
 * constructor, which stores them in public final fields for callers to fill with text and images.
 * When any lookup fails, the first missing id is logged and inflate returns null instead of
 * throwing, so callers must check the result before use.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.skywidget.cardlayout.CardConstraintLayout;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemIndex2ModuleStoryCardChildBinding implements ViewBinding {
  /**
   * Holds the inflated layout root, cast in inflate to CardConstraintLayout; getRoot returns it so
   * a parent or adapter can attach it.
   */
  @NonNull
  public final CardConstraintLayout rootView;

  @NonNull
  public final TextView authorTextView;

  @NonNull
  public final ImageView decorationView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView tagTextView;

  @NonNull
  public final CardFrameLayout tagView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UniExView trackEventView;

  /**
   * Private, so instances come only from inflate after every required view has been found.
   */
  private ItemIndex2ModuleStoryCardChildBinding(@NonNull CardConstraintLayout rootView,
      @NonNull TextView authorTextView, @NonNull ImageView decorationView,
      @NonNull TextView descView, @NonNull SimpleDraweeView imageView,
      @NonNull ImageView recommendView, @NonNull TextView tagTextView,
      @NonNull CardFrameLayout tagView, @NonNull TextView titleView,
      @NonNull UniExView trackEventView) {
    this.rootView = rootView;
    this.authorTextView = authorTextView;
    this.decorationView = decorationView;
    this.descView = descView;
    this.imageView = imageView;
    this.tagTextView = tagTextView;
    this.tagView = tagView;
    this.titleView = titleView;
    this.trackEventView = trackEventView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemIndex2ModuleStoryCardChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing parent with attachToRoot false lets the root pick up layout params from parent
    // without being added to it; the caller does the adding.
    View root = inflater.inflate(R.layout.item_index2_module_story_card_child, parent, false);
    int id;
    // Each break jumps past the return with id still holding the id that just failed, so the log
    // names the first missing view in check order; for example, if desc_view is absent,
    // authorTextView and decorationView were found and id is R.id.desc_view.
    missingId: {
      id = R.id.author_text_view;
      TextView authorTextView = ViewBindings.findChildViewById(root, id);
      if (authorTextView == null) {
        break missingId;
      }

      id = R.id.decoration_view;
      ImageView decorationView = ViewBindings.findChildViewById(root, id);
      if (decorationView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(root, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recommend_view;
      ImageView recommendView = ViewBindings.findChildViewById(root, id);
      if (recommendView == null) {
        break missingId;
      }

      id = R.id.tag_text_view;
      TextView tagTextView = ViewBindings.findChildViewById(root, id);
      if (tagTextView == null) {
        break missingId;
      }

      id = R.id.tag_view;
      CardFrameLayout tagView = ViewBindings.findChildViewById(root, id);
      if (tagView == null) {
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

      // The cast needs the layout's root element to be a CardConstraintLayout; any other type
      // throws ClassCastException here.
      return new ItemIndex2ModuleStoryCardChildBinding((CardConstraintLayout) root,
          authorTextView, decorationView, descView, imageView, recommendView, tagTextView, tagView,
          titleView, trackEventView);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name
    // for the log.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
