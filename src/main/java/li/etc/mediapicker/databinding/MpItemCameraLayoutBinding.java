/*
 * Holds the root and image view of the camera tile layout and exposes the CardFrameLayout root
 * through getRoot. It has no bind or inflate method of its own.
 */
package li.etc.mediapicker.databinding;

import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class MpItemCameraLayoutBinding implements ViewBinding {
  public final CardFrameLayout root;

  public final ImageView imageView;

  private MpItemCameraLayoutBinding(CardFrameLayout root, ImageView imageView) {
    this.root = root;
    this.imageView = imageView;
  }

  @Override
  public CardFrameLayout getRoot() {
    return root;
  }
}
