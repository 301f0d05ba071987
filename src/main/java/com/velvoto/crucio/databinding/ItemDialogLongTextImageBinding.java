package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Exposes only the RelativeLayout root; the image is reached through getRoot.
 */
public final class ItemDialogLongTextImageBinding implements ViewBinding {
  public final RelativeLayout rootView;

  // Only the root view is kept; the image view is accepted but not stored.
  private ItemDialogLongTextImageBinding(RelativeLayout rootView,
      SimpleDraweeView imageView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
