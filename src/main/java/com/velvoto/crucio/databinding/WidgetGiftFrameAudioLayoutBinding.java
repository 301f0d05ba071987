/*
 * Holds the root and five views of an audio gift frame: two drawee images and three text views.
 * The class has no inflate or bind method, so whoever calls the public constructor must supply
 * views that were already found.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class WidgetGiftFrameAudioLayoutBinding implements ViewBinding {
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
   * Parameters come in the order coverImage, titleText, iconImage, durationText, subtitleText,
   * which differs from field order. durationText and subtitleText are both TextView, so swapping
   * them compiles silently.
   */
  public WidgetGiftFrameAudioLayoutBinding(@NonNull View rootView,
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
