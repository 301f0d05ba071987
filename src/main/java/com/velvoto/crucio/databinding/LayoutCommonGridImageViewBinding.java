/*
 * Keeps a FrameLayout root together with a SimpleDraweeView image and a TextView label, each
 * stored as a final public field by the private constructor. getRoot exposes the FrameLayout for
 * adding the whole layout to a container.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class LayoutCommonGridImageViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView textView;

  private LayoutCommonGridImageViewBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView imageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
