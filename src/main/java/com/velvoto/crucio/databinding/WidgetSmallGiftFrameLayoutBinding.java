/*
 * Holds typed references to a small gift frame layout whose root is a LinearLayout, together with
 * a label, a cover image and two text views.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class WidgetSmallGiftFrameLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView valueText;

  /**
   * The constructor only stores the views it is given; every field is final and marked non-null.
   */
  private WidgetSmallGiftFrameLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView label, @NonNull SimpleDraweeView coverImage,
      @NonNull TextView countText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.label = label;
    this.coverImage = coverImage;
    this.countText = countText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The LinearLayout is returned with its concrete type, which narrows the View return type
    // declared by ViewBinding.
    return rootView;
  }
}
