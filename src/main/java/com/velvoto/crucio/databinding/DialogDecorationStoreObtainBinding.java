/*
 * Gives typed access to a dialog layout rooted in a LinearLayout: two AppStyleButtons, a
 * FrameLayout, a SimpleDraweeView, a LoadingView and two TextViews. bind looks up the seven
 * children by ID, in the order the fields are declared, and builds an instance only when every
 * lookup succeeds. The first missing ID ends the search, is logged by resource name and makes bind
 * return null, so callers must check the result.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.theme.loading.LoadingView;

import unnamed.Logger2;

public final class DialogDecorationStoreObtainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * cancelButton and doneButton share the AppStyleButton type, so only their IDs, cancel and done,
   * keep them apart.
   */
  @NonNull
  public final AppStyleButton cancelButton;

  @NonNull
  public final AppStyleButton doneButton;

  @NonNull
  public final FrameLayout doneLayout;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView titleView;

  private DialogDecorationStoreObtainBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppStyleButton cancelButton, @NonNull AppStyleButton doneButton,
      @NonNull FrameLayout doneLayout, @NonNull SimpleDraweeView imageView,
      @NonNull LoadingView loadingView, @NonNull TextView messageView,
      @NonNull TextView titleView) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.doneButton = doneButton;
    this.doneLayout = doneLayout;
    this.imageView = imageView;
    this.loadingView = loadingView;
    this.messageView = messageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  public static DialogDecorationStoreObtainBinding bind(@NonNull View view) {
    int id;
    // Lookups run in a fixed order. If both done_layout and title are absent, id is still
    // done_layout when the block breaks, so only that name is logged.
    missingId: {
      id = R.id.cancel;
      AppStyleButton cancelButton = ViewBindings.findChildViewById(view, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.done;
      AppStyleButton doneButton = ViewBindings.findChildViewById(view, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.done_layout;
      FrameLayout doneLayout = ViewBindings.findChildViewById(view, id);
      if (doneLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(view, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(view, id);
      if (loadingView == null) {
        break missingId;
      }

      // The fields messageView and titleView come from the IDs message and title, not message_view
      // or title_view.
      id = R.id.message;
      TextView messageView = ViewBindings.findChildViewById(view, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the root passed to bind to be that type, or
      // ClassCastException is thrown.
      return new DialogDecorationStoreObtainBinding((LinearLayout) view, cancelButton, doneButton,
          doneLayout, imageView, loadingView, messageView, titleView);
    }
    String missingId = view.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
