/*
 * Binds the story entry screen, rooted in a ConstraintLayout. It holds a close icon, an
 * empty-state image and title, a loading view, a reconnect button, a drawee image and a plain-View
 * entry area. bind finds the seven children in order and constructs the instance when all are
 * present. Otherwise it logs the first missing id's resource name and returns null, and getRoot
 * returns the ConstraintLayout.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.LoadingView2;

import unnamed.Logger2;

public final class IncludeStoryEnterLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final TextView emptyTitleView;

  @NonNull
  public final LoadingView2 loadingView;

  @NonNull
  public final AppStyleButton reconnect;

  @NonNull
  public final SimpleDraweeView imageView;

  /**
   * enterView is typed only as View, so any widget carrying the enter_view id satisfies bind.
   */
  @NonNull
  public final View enterView;

  /**
   * Arguments come in lookup order, which here also matches the field order. Keep them aligned if
   * a child is added.
   */
  private IncludeStoryEnterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull ImageView emptyImageView,
      @NonNull TextView emptyTitleView, @NonNull LoadingView2 loadingView,
      @NonNull AppStyleButton reconnect, @NonNull SimpleDraweeView imageView, @NonNull View enterView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.emptyImageView = emptyImageView;
    this.emptyTitleView = emptyTitleView;
    this.loadingView = loadingView;
    this.reconnect = reconnect;
    this.imageView = imageView;
    this.enterView = enterView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeStoryEnterLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The toolbar binding also looks up close_view; each binding resolves it only beneath its
      // own root.
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.empty_image_view;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.empty_title_view;
      TextView emptyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView2 loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.reconnect;
      AppStyleButton reconnect = ViewBindings.findChildViewById(rootView, id);
      if (reconnect == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.enter_view;
      View enterView = ViewBindings.findChildViewById(rootView, id);
      if (enterView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all seven lookups pass, so another root type
      // throws ClassCastException instead of being logged.
      return new IncludeStoryEnterLayoutBinding((ConstraintLayout) rootView, closeView,
          emptyImageView, emptyTitleView, loadingView, reconnect, imageView, enterView);
    }
    // id holds the failing lookup's resource id when control arrives through a break.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
