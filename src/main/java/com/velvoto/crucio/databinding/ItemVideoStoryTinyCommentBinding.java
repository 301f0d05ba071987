/*
 * Holds a FrameLayout root with a Fresco SimpleDraweeView avatar and a content TextView, all final
 * and assigned once in the private constructor. getRoot returns the FrameLayout, while the image
 * and text are reached through the public fields.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemVideoStoryTinyCommentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView contentView;

  private ItemVideoStoryTinyCommentBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView contentView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
