/*
 * Binds a dialog layout with a LinearLayout root. It uses the cancel, done, image_view,
 * loading_view, message and title IDs of the obtain dialog above, but has no done_layout. bind
 * requires all six children. The first one not found is logged by resource name, and bind then
 * returns null. Otherwise the found views and the root go to the private constructor.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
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

public final class DialogDecorationStoreObtainSuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppStyleButton cancelButton;

  @NonNull
  public final AppStyleButton doneButton;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView messageView;

  private DialogDecorationStoreObtainSuccessBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppStyleButton cancelButton, @NonNull AppStyleButton doneButton,
      @NonNull SimpleDraweeView imageView, @NonNull LoadingView loadingView,
      @NonNull TextView messageView, @NonNull TextView titleView) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.doneButton = doneButton;
    this.imageView = imageView;
    this.loadingView = loadingView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  public static DialogDecorationStoreObtainSuccessBinding bind(@NonNull View view) {
    int id;
    // Every lookup that returns null breaks out of this block. id still names that lookup, so the
    // log shows which view was missing first.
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

      id = R.id.message;
      TextView messageView = ViewBindings.findChildViewById(view, id);
      if (messageView == null) {
        break missingId;
      }

      // title is required: if it is missing, bind returns null even though all the other views
      // were found.
      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogDecorationStoreObtainSuccessBinding((LinearLayout) view, cancelButton,
          doneButton, imageView, loadingView, messageView, titleView);
    }
    // Resources.getResourceName throws NotFoundException for an unknown ID; every id reaching this
    // line comes from R.id.
    String missingId = view.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
