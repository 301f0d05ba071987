/*
 * Inflates the story highlight layout, looks up six child views by id in a fixed order, and wraps
 * them in a binding whose public fields and getCoverView accessor give callers the views. A failed
 * lookup logs the first missing id and makes inflate return null, so the root LinearLayout is only
 * exposed when every lookup succeeds.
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


import li.etc.skywidget.button.SkyStateButton;
import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemIndex2ModuleStoryHighlightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateButton labelView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView chapterView;

  /**
   * Private, so instances are built only by inflate once all six lookups have returned non-null
   * views.
   */
  private ItemIndex2ModuleStoryHighlightBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descView, @NonNull SimpleDraweeView imageView,
      @NonNull SkyStateButton labelView, @NonNull TextView titleView,
      @NonNull UniExView trackEventView, @NonNull TextView chapterView) {
    this.rootView = rootView;
    this.descView = descView;
    this.imageView = imageView;
    this.labelView = labelView;
    this.titleView = titleView;
    this.chapterView = chapterView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemIndex2ModuleStoryHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout params and the caller attaches the
    // returned root.
    View root = inflater.inflate(R.layout.item_index2_module_story_highlight, parent, false);
    int id;
    // A break leaves this block with id set to the lookup that failed; title_view is checked
    // before chapter_view, so a layout missing both reports title_view.
    missingId: {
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

      id = R.id.label_view;
      SkyStateButton labelView = ViewBindings.findChildViewById(root, id);
      if (labelView == null) {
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

      id = R.id.chapter_view;
      TextView chapterView = ViewBindings.findChildViewById(root, id);
      if (chapterView == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, otherwise the cast throws
      // ClassCastException.
      return new ItemIndex2ModuleStoryHighlightBinding((LinearLayout) root, descView,
          imageView, labelView, titleView, trackEventView, chapterView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Callers get null rather than an exception when a required view is absent.
    return null;
  }

  /** Callers read imageView under the name coverView. */
  @NonNull
  public SimpleDraweeView getCoverView() {
    return imageView;
  }
}
