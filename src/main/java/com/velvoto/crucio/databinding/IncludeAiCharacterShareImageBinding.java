/*
 * Binds a NestedScrollView root by looking up nine child IDs in order. One of them is itself bound
 * as a nested LayoutAiShareWatermarkBinding before the remaining lookup. When all are found, the
 * root and the eight directly found views are stored, and seven getters return them under longer
 * names. A missing ID is logged and bind returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardConstraintLayout;

import unnamed.Logger2;

public final class IncludeAiCharacterShareImageBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView a;

  @NonNull
  public final TextView b;

  @NonNull
  public final SimpleDraweeView c;

  @NonNull
  public final SimpleDraweeView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView f;

  @NonNull
  public final ImageView g;

  @NonNull
  public final CardConstraintLayout h;

  @NonNull
  public final SimpleDraweeView imageView;

  /**
   * Argument order here must match the order bind passes them: root, seven letter-named views, the
   * watermark binding, then the image view.
   */
  private IncludeAiCharacterShareImageBinding(@NonNull NestedScrollView a,
      @NonNull TextView b, @NonNull SimpleDraweeView c, @NonNull SimpleDraweeView d,
      @NonNull TextView e, @NonNull TextView f, @NonNull ImageView g,
      @NonNull CardConstraintLayout h, @NonNull LayoutAiShareWatermarkBinding i, @NonNull SimpleDraweeView imageView) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return a;
  }

  @NonNull
  public static IncludeAiCharacterShareImageBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.author_view;
      TextView b = ViewBindings.findChildViewById(view, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView c = ViewBindings.findChildViewById(view, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.background_view;
      SimpleDraweeView d = ViewBindings.findChildViewById(view, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView e = ViewBindings.findChildViewById(view, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView f = ViewBindings.findChildViewById(view, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.qr_code_scan_view;
      ImageView g = ViewBindings.findChildViewById(view, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.view_group;
      CardConstraintLayout h = ViewBindings.findChildViewById(view, id);
      if (h == null) {
        break missingId;
      }

      // watermark_view is checked for null before it is handed on, so
      // LayoutAiShareWatermarkBinding.bind only ever receives a found view.
      id = R.id.watermark_view;
      View watermarkView = ViewBindings.findChildViewById(view, id);
      if (watermarkView == null) {
        break missingId;
      }
      // Its result is passed to the constructor as i.
      LayoutAiShareWatermarkBinding i = LayoutAiShareWatermarkBinding.bind(watermarkView);

      // image_view is searched last. A layout missing both watermark_view and image_view is
      // therefore reported as missing watermark_view.
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(view, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed view is not a NestedScrollView.
      return new IncludeAiCharacterShareImageBinding((NestedScrollView) view, b, c, d, e, f, g, h,
          i, imageView);
    }
    // Reached only through a break, with id naming the first ID whose lookup failed; callers get
    // null rather than a binding.
    Logger2.i("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    return null;
  }

  /** Callers read g under the name qrCodeScanView. */
  @NonNull
  public ImageView getQrCodeScanView() {
    return g;
  }

  /** Callers read b under the name authorView. */
  @NonNull
  public TextView getAuthorView() {
    return b;
  }

  /** Callers read c under the name avatarView. */
  @NonNull
  public SimpleDraweeView getAvatarView() {
    return c;
  }

  /** Callers read d under the name backgroundView. */
  @NonNull
  public SimpleDraweeView getBackgroundView() {
    return d;
  }

  /** Callers read e under the name descView. */
  @NonNull
  public TextView getDescView() {
    return e;
  }

  /** Callers read f under the name nameView. */
  @NonNull
  public TextView getNameView() {
    return f;
  }

  /** Callers read h under the name viewGroup. */
  @NonNull
  public CardConstraintLayout getViewGroup() {
    return h;
  }
}
