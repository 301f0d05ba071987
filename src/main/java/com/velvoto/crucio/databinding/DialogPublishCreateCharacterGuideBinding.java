/*
 * Gives a guide dialog's code its RelativeLayout root, an ImageView and a done button. The private
 * constructor only stores the three views, so the object adds no behaviour beyond holding them for
 * callers.
 */
package com.velvoto.crucio.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

public final class DialogPublishCreateCharacterGuideBinding implements ViewBinding {
  private final RelativeLayout root;

  public final AppStyleButton doneView;

  public final ImageView imageView;

  private DialogPublishCreateCharacterGuideBinding(RelativeLayout root, AppStyleButton doneView,
      ImageView imageView) {
    this.root = root;
    this.doneView = doneView;
    this.imageView = imageView;
  }

  @Override
  public RelativeLayout getRoot() {
    return this.root;
  }

}
