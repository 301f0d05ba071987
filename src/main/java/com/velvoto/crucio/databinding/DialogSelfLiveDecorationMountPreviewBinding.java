/*
 * Binds a dialog whose FrameLayout root holds a close icon, a SkyPagView, a text view, a
 * LiveEffectMountEntranceView, a loading view and an image. bind resolves these in that order and
 * throws a NullPointerException naming the first ID it cannot find. Otherwise it casts the root
 * and hands the six views to the private constructor, whose final fields stay fixed.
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
import com.velvoto.crucio.live.view.LiveEffectMountEntranceView;
import com.velvoto.crucio.ui.widget.pag.SkyPagView;
import com.velvoto.theme.loading.LoadingView;

public final class DialogSelfLiveDecorationMountPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imageClose;

  @NonNull
  public final LiveEffectMountEntranceView mountEntranceView;

  @NonNull
  public final SkyPagView pagView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final SimpleDraweeView imageView;

  /**
   * The parameter order (imageClose, pagView, textView, mountEntranceView, loadingView, imageView)
   * differs from the field order. bind follows the parameter order, and each parameter's distinct
   * type makes a misordered call fail to compile.
   */
  private DialogSelfLiveDecorationMountPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imageClose, @NonNull SkyPagView pagView,
      @NonNull TextView textView, @NonNull LiveEffectMountEntranceView mountEntranceView, @NonNull LoadingView loadingView, @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.mountEntranceView = mountEntranceView;
    this.pagView = pagView;
    this.textView = textView;
    this.loadingView = loadingView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelfLiveDecorationMountPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362335;
      AppCompatImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = 2131362862;
      SkyPagView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = 2131363898;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131364008;
      LiveEffectMountEntranceView mountEntranceView = ViewBindings.findChildViewById(rootView, id);
      if (mountEntranceView == null) {
        break missingId;
      }

      // loading_view and image_view are named through the imported com.velvoto.crucio.R. The
      // earlier IDs are literal numbers with the same handling.
      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all six lookups succeed, and it throws
      // ClassCastException for a root of another type.
      return new DialogSelfLiveDecorationMountPreviewBinding((FrameLayout) rootView, imageClose,
          pagView, textView, mountEntranceView, loadingView, imageView);
    }
    // id holds the ID of the step that broke out, for example 2131364008 if the mount entrance
    // view is absent, and is turned into its resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
