/*
 * Binds the self decoration app theme page, a LinearLayout root with a preview image, a preview
 * state button and a list. bind finds these three in order and returns a binding only when all
 * exist. On a missing view it logs the id's resource name and returns null. getImageView exposes
 * the preview image under a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class FragmentSelfDecorationAppThemeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView previewImageView;

  @NonNull
  public final SkyStateButton previewView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSelfDecorationAppThemeBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView previewImageView, @NonNull SkyStateButton previewView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.previewImageView = previewImageView;
    this.previewView = previewView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up preview_image_view, then preview_view, then recycler_view. The first null stops the
   * search with id naming that view.
   */
  public static FragmentSelfDecorationAppThemeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.preview_image_view;
      SimpleDraweeView previewImageView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SkyStateButton previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws if the inflated root is of another type.
      return new FragmentSelfDecorationAppThemeBinding((LinearLayout) rootView, previewImageView,
          previewView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read previewImageView under the name imageView. */
  @NonNull
  public SimpleDraweeView getImageView() {
    // Returns the same object as the previewImageView field.
    return previewImageView;
  }
}
