/*
 * Holds the root and five views of a video gift frame: a cover image, an icon image, a title, a
 * duration text and a subtitle text. No inflate or bind method is defined, so callers of the
 * public constructor must pass views they have already located.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class WidgetGiftFrameVideoLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final SimpleDraweeView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Arguments are taken as coverImage, titleText, iconImage, durationText, subtitleText, which is
   * not field order. The two TextView parameters can be exchanged without a compile error.
   */
  public WidgetGiftFrameVideoLayoutBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView coverImage, @NonNull AppCompatTextView titleText,
      @NonNull SimpleDraweeView iconImage, @NonNull TextView durationText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.durationText = durationText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
