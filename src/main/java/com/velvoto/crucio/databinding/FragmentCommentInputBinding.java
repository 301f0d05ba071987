/*
 * Holds typed references to the views of the comment input layout, so callers do not repeat
 * findViewById lookups. The static bind searches below the given root for nine required ids in a
 * fixed order. It either builds the binding with all of them or passes the name of the first
 * missing id to Logger2.i and returns null. The root must be a FrameLayout because bind casts it.
 * The three getters at the end return existing fields under other names and hold no state of their
 * own.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.theme.loading.LoadingView;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

/**
 * Every field is final and set once in the private constructor, so a binding only comes from bind
 * and never changes which views it points at.
 */
public final class FragmentCommentInputBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AppCompatImageView cancelImageView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FrameLayout inputLayout;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final AppCompatImageView pickPhotoView;

  @NonNull
  public final SkyStateImageView sendView;

  @NonNull
  public final CardFrameLayout uploadImageLayout;

  @NonNull
  public final SimpleDraweeView uploadImageView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Parameter order differs from field order: contentLayout is the third parameter but the last
   * field. The call in bind must follow this list, and cancelImageView and pickPhotoView share a
   * type, so swapping them would compile and point each at the other widget.
   */
  private FragmentCommentInputBinding(@NonNull FrameLayout root,
      @NonNull AppCompatImageView cancelImageView, @NonNull LinearLayout contentLayout,
      @NonNull EditText editText, @NonNull FrameLayout inputLayout,
      @NonNull LoadingView loadingView, @NonNull AppCompatImageView pickPhotoView,
      @NonNull SkyStateImageView sendView, @NonNull CardFrameLayout uploadImageLayout,
      @NonNull SimpleDraweeView uploadImageView) {
    this.root = root;
    this.cancelImageView = cancelImageView;
    this.editText = editText;
    this.inputLayout = inputLayout;
    this.loadingView = loadingView;
    this.pickPhotoView = pickPhotoView;
    this.sendView = sendView;
    this.uploadImageLayout = uploadImageLayout;
    this.uploadImageView = uploadImageView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Returns null instead of throwing when a required view is absent, so callers must check the
   * result. A root that is not a FrameLayout throws ClassCastException at the return.
   */
  public static FragmentCommentInputBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the report while id still holds
    // the failing resource. For example, if send_view is absent, the first five lookups succeed,
    // id equals R.id.send_view at the break, and the later ids are never tried.
    missingId: {
      id = R.id.cancel_image_view;
      // findChildViewById searches the children of rootView and not rootView itself, so each of
      // these ids must sit on a descendant.
      AppCompatImageView cancelImageView = ViewBindings.findChildViewById(rootView, id);
      if (cancelImageView == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.input_layout;
      FrameLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pick_photo_view;
      AppCompatImageView pickPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (pickPhotoView == null) {
        break missingId;
      }

      id = R.id.send_view;
      SkyStateImageView sendView = ViewBindings.findChildViewById(rootView, id);
      if (sendView == null) {
        break missingId;
      }

      id = R.id.upload_image_layout;
      CardFrameLayout uploadImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageLayout == null) {
        break missingId;
      }

      id = R.id.upload_image_view;
      SimpleDraweeView uploadImageView = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new FragmentCommentInputBinding((FrameLayout) rootView, cancelImageView,
          contentLayout, editText, inputLayout, loadingView, pickPhotoView, sendView,
          uploadImageLayout, uploadImageView);
    }
    // Reached only through a break; the resource name of the id left by the failed step goes to
    // Logger2.i before the null return.
    Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  /** Callers read pickPhotoView under the name pickImageButton. */
  @NonNull
  public AppCompatImageView getPickImageButton() {
    return pickPhotoView;
  }

  /** Callers read uploadImageView under the name photoPreview. */
  @NonNull
  public SimpleDraweeView getPhotoPreview() {
    return uploadImageView;
  }

  /** Callers read cancelImageView (the remove-photo button) under the name removePhotoButton. */
  @NonNull
  public AppCompatImageView getRemovePhotoButton() {
    return cancelImageView;
  }
}
