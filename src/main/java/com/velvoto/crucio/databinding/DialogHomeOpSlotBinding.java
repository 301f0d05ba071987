/*
 * Builds a typed holder for the home op slot dialog, whose root FrameLayout doubles as the content
 * container. bind() needs only close_view and image_view from beneath the root. If either is
 * absent, it logs that id and returns null. Otherwise every field is set, and two of them refer to
 * one view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class DialogHomeOpSlotBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final CardFrameLayout closeView;

  public final SimpleDraweeView imageView;

  /**
   * The same object as rootView, because bind() passes the root for both.
   */
  public final FrameLayout contentView;

  private DialogHomeOpSlotBinding(FrameLayout rootView,
      CardFrameLayout closeView, SimpleDraweeView imageView,
      FrameLayout contentView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.imageView = imageView;
    this.contentView = contentView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogHomeOpSlotBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_view;
      CardFrameLayout closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The content container is the root itself, so it needs no lookup or null check. This cast
      // and the one below throw ClassCastException if the root is not a FrameLayout.
      FrameLayout contentView = (FrameLayout) rootView;

      return new DialogHomeOpSlotBinding((FrameLayout) rootView, closeView, imageView, contentView);
    }
    // Only close_view or image_view can reach this line. If both are missing, close_view is logged
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
