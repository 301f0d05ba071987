/*
 * Wraps a highlight card for a moment, whose root must be a CardRelativeLayout, with author,
 * collection and story text views and a cover image. The static bind checks four ids in order and
 * builds the binding when all are found. On the first missing id it reports that id's resource
 * name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class IncludeMomentHighlightCardBinding implements ViewBinding {
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final TextView highlightAuthor;

  @NonNull
  public final TextView highlightCollection;

  @NonNull
  public final SimpleDraweeView highlightCover;

  @NonNull
  public final TextView highlightStory;

  private IncludeMomentHighlightCardBinding(@NonNull CardRelativeLayout rootView,
      @NonNull TextView highlightAuthor, @NonNull TextView highlightCollection,
      @NonNull SimpleDraweeView highlightCover, @NonNull TextView highlightStory) {
    this.rootView = rootView;
    this.highlightAuthor = highlightAuthor;
    this.highlightCollection = highlightCollection;
    this.highlightCover = highlightCover;
    this.highlightStory = highlightStory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static IncludeMomentHighlightCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path when a required view is missing.
    int id;
    missingId: {
      id = R.id.highlight_author_view;
      TextView highlightAuthor = ViewBindings.findChildViewById(rootView, id);
      if (highlightAuthor == null) {
        break missingId;
      }

      id = R.id.highlight_collection_view;
      TextView highlightCollection = ViewBindings.findChildViewById(rootView, id);
      if (highlightCollection == null) {
        break missingId;
      }

      // The cover must be a SimpleDraweeView; any other view class under highlight_cover_view
      // throws at this assignment instead of returning null.
      id = R.id.highlight_cover_view;
      SimpleDraweeView highlightCover = ViewBindings.findChildViewById(rootView, id);
      if (highlightCover == null) {
        break missingId;
      }

      id = R.id.highlight_story_view;
      TextView highlightStory = ViewBindings.findChildViewById(rootView, id);
      if (highlightStory == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a CardRelativeLayout; any other root type
      // throws ClassCastException here, after all four lookups have succeeded.
      return new IncludeMomentHighlightCardBinding((CardRelativeLayout) rootView, highlightAuthor,
          highlightCollection, highlightCover, highlightStory);
    }
    // id holds the failed lookup. For example, with author and collection found but
    // highlight_cover_view absent, the cover id's name is logged and null is returned.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
