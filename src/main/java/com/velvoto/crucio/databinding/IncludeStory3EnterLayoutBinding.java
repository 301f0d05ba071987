/*
 * Binds a ConstraintLayout-rooted entry screen holding a close icon, an empty-state image and
 * title, a loading view, a reconnect button, a circle indicator and a text view. bind searches for
 * seven ids in a fixed sequence and leaves the labeled block at the first null. In that case it
 * logs that id's resource name and returns null; otherwise it builds the binding. getRootLayout
 * hands back rootView typed as ConstraintLayout, while getRoot returns the same object typed as
 * View.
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

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.LoadingView2;

import me.relex.circleindicator.CircleIndicator2;
import unnamed.Logger2;

public final class IncludeStory3EnterLayoutBinding implements ViewBinding {
  /**
   * This is the object that getRoot and getRootLayout return. It is the view passed to bind, not a
   * child found by id.
   */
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
  public final AppStyleButton reconnectView;

  @NonNull
  public final CircleIndicator2 indicatorView;

  @NonNull
  public final TextView textView;

  private IncludeStory3EnterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull ImageView emptyImageView,
      @NonNull TextView emptyTitleView, @NonNull LoadingView2 loadingView,
      @NonNull AppStyleButton reconnectView, @NonNull CircleIndicator2 indicatorView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.emptyImageView = emptyImageView;
    this.emptyTitleView = emptyTitleView;
    this.loadingView = loadingView;
    this.reconnectView = reconnectView;
    this.indicatorView = indicatorView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups go through the children of rootView, so rootView has to be a ViewGroup. A plain View
   * yields null for close_view first, and the method then logs and returns null.
   */
  public static IncludeStory3EnterLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // reconnect_view is required just like the empty-state views. A layout without it makes bind
      // return null even when the loading and empty views are present.
      id = R.id.reconnect_view;
      AppStyleButton reconnectView = ViewBindings.findChildViewById(rootView, id);
      if (reconnectView == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      CircleIndicator2 indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new IncludeStory3EnterLayoutBinding((ConstraintLayout) rootView, closeView,
          emptyImageView, emptyTitleView, loadingView, reconnectView, indicatorView, textView);
    }
    // This is reached only by a break, so id is one of the seven ids above. For a missing
    // indicator_view, id is R.id.indicator_view and text_view was never searched.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }
}
