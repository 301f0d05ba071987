/*
 * Binds a FrameLayout-rooted dialog to an image under cancel_view, a done button and an update
 * button. bind also checks that content_layout, message and title exist. The six lookups run in a
 * fixed order; the first that returns null ends the search, its resource name is logged and bind
 * returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class DialogAppMarketUpdateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView cancelView;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final AppStyleButton updateButton;

  /**
   * cancelView is an AppCompatImageView rather than a button. doneView and updateButton are both
   * AppStyleButton, so mixing up those two in bind's call would still compile.
   */
  private DialogAppMarketUpdateBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView cancelView, @NonNull LinearLayout contentLayout,
      @NonNull AppStyleButton doneView, @NonNull TextView messageView,
      @NonNull TextView titleView, @NonNull AppStyleButton updateButton) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.doneView = doneView;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static DialogAppMarketUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_view;
      AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      // Unlike the other ids in this lookup, message and title lack the _view suffix. A layout
      // that named them message_view or title_view would make bind return null here.
      id = R.id.message;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.update_button;
      AppStyleButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new DialogAppMarketUpdateBinding((FrameLayout) rootView, cancelView, contentLayout,
          doneView, messageView, titleView, updateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
