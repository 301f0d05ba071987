package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

/**
 * Binding for the left-aligned image item. The constructor is private, so only this class can
 * create an instance, and the root layout is fixed once it is built.
 */
public final class ItemUgcDialog2ImageLeftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  private ItemUgcDialog2ImageLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull SkyStateButton buttonStoryCover, @NonNull SimpleDraweeView cardStory,
      @NonNull TextView chapterTitleTextView, @NonNull SimpleDraweeView containerImageView,
      @NonNull SkyStateImageView idAvatar, @NonNull SimpleDraweeView layoutUgcId,
      @NonNull TextView textContentTextView) {
    this.rootView = rootView;
  }

  /**
   * Always returns the same final root layout set in the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
