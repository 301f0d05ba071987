/*
 * Binds item_search_hot_story, a FrameLayout root with a cover card, cover image, like count,
 * title and tags. inflate inflates the layout without attaching and looks up five required ids in
 * a fixed order. It returns null after logging the first missing one, and otherwise hands the
 * found views to the private constructor.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemSearchHotStoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed SimpleDraweeView, so cover_view must be that class or a subclass.
   */
  @NonNull
  public final SimpleDraweeView coverView;

  /**
   * A plain TextView here, so like_count_view in this layout must be a TextView.
   */
  @NonNull
  public final TextView likeCountView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tagsView;

  /**
   * Private; inflate calls it only after all five lookups succeed.
   */
  private ItemSearchHotStoryBinding(@NonNull FrameLayout rootView,
      @NonNull CardFrameLayout coverLayout, @NonNull SimpleDraweeView coverView,
      @NonNull TextView likeCountView, @NonNull TextView titleView, @NonNull TextView tagsView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.likeCountView = likeCountView;
    this.titleView = titleView;
    this.tagsView = tagsView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null if cover_layout, cover_view, like_count_view, title_view or tags_view is absent, checked in
   * that order. A layout with no cover_layout logs that id even if cover_view is missing too.
   */
  @Nullable
  public static ItemSearchHotStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent, if given, only supplies layout params; the root is returned unattached.
    View rootView = inflater.inflate(R.layout.item_search_hot_story, parent, false);
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cover_layout;
      CardFrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.like_count_view;
      TextView likeCountView = ViewBindings.findChildViewById(rootView, id);
      if (likeCountView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tags_view;
      TextView tagsView = ViewBindings.findChildViewById(rootView, id);
      if (tagsView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child has been found, so a wrong root
      // type throws here instead of being logged.
      return new ItemSearchHotStoryBinding((FrameLayout) rootView, coverLayout, coverView,
          likeCountView, titleView, tagsView);
    }
    // Only reached by a break; id is the failed lookup, turned into its package:type/entry name
    // for the log message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
