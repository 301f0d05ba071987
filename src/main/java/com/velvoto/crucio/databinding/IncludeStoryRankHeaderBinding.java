/*
 * Keeps final references to a RelativeLayout root and four child views, assigned once by the
 * private constructor and read through the public fields and getRoot.
 */
package com.velvoto.crucio.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.SkyStateButton;

public final class IncludeStoryRankHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final SkyStateButton subtitleButton;

  /**
   * Holds a SimpleDraweeView, an image view, although its name reads like that of a text view.
   */
  @NonNull
  public final SimpleDraweeView titleView;

  /**
   * The shorter parameter names feed the longer fields: message, subtitle and title fill
   * messageView, subtitleButton and titleView.
   */
  private IncludeStoryRankHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull TextView message,
      @NonNull SkyStateButton subtitle, @NonNull SimpleDraweeView title) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.messageView = message;
    this.subtitleButton = subtitle;
    this.titleView = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
