/*
 * Binds the profile-decoration dialog. bind resolves the close, done, image, price, store and
 * title views under the FrameLayout root, in that order, and stores each in a final field. The
 * first lookup that returns null ends the search; its id's resource name is logged and bind
 * returns null. imageView is a SimpleDraweeView and priceView a SkyStateButton, so those ids must
 * name views of those types.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class DialogProfileDecorationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateButton priceView;

  @NonNull
  public final AppStyleButton storeView;

  @NonNull
  public final TextView titleView;

  private DialogProfileDecorationBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull AppStyleButton doneView,
      @NonNull SimpleDraweeView imageView, @NonNull SkyStateButton priceView,
      @NonNull AppStyleButton storeView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.doneView = doneView;
    this.imageView = imageView;
    this.priceView = priceView;
    this.storeView = storeView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileDecorationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id local is reassigned before each lookup, so the failure log reports whichever of the
      // six ids was tried last.
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.price_view;
      SkyStateButton priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.store_view;
      AppStyleButton storeView = ViewBindings.findChildViewById(rootView, id);
      if (storeView == null) {
        break missingId;
      }

      // The title is found under the short id title, while the other five children use *_view ids.
      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; any other type throws ClassCastException.
      return new DialogProfileDecorationBinding((FrameLayout) rootView, closeView, doneView,
          imageView, priceView, storeView, titleView);
    }
    Logger2.error("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
    return null;
  }
}
