/*
 * Inflates a tab child item with a FrameLayout root and binds five children by id in a fixed
 * order: an image view, a subscript card with its text, a title and a UniExView. A successful pass
 * returns a binding whose public final fields give direct access to those views; a failed lookup
 * logs the first missing id's name and returns null.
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
import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemIndex2ModuleStoryMultipleTabChildBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final CardFrameLayout subscriptLayout;

  @NonNull
  public final TextView subscriptText;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final UniExView trackEventView;

  /**
   * Only inflate calls this, and only with views it has checked for null.
   */
  private ItemIndex2ModuleStoryMultipleTabChildBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView imageView, @NonNull CardFrameLayout subscriptLayout,
      @NonNull TextView subscriptText, @NonNull TextView titleView,
      @NonNull UniExView trackEventView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.subscriptLayout = subscriptLayout;
    this.subscriptText = subscriptText;
    this.titleView = titleView;
    this.trackEventView = trackEventView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemIndex2ModuleStoryMultipleTabChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflates without attaching: parent provides layout params and the caller adds the root
    // itself.
    View root = inflater.inflate(R.layout.item_index2_module_story_multiple_tab_child, parent, false);
    int id;
    // A break skips the return and lands at the logging code with id unchanged; for example, if
    // subscript_text is missing, image_view and subscript_layout were found and id is
    // R.id.subscript_text.
    missingId: {
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subscript_layout;
      CardFrameLayout subscriptLayout = ViewBindings.findChildViewById(root, id);
      if (subscriptLayout == null) {
        break missingId;
      }

      id = R.id.subscript_text;
      TextView subscriptText = ViewBindings.findChildViewById(root, id);
      if (subscriptText == null) {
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

      // The cast assumes the layout root is a FrameLayout and throws ClassCastException otherwise.
      return new ItemIndex2ModuleStoryMultipleTabChildBinding((FrameLayout) root, imageView,
          subscriptLayout, subscriptText, titleView, trackEventView);
    }
    // Converts the failing id to its resource name so the log message is readable.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
