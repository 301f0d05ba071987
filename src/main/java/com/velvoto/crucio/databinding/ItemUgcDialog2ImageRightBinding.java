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
 * Binding for the right-aligned image item. It takes the same view types as the left variant,
 * including a SimpleDraweeView for layoutUgcId.
 */
public final class ItemUgcDialog2ImageRightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SimpleDraweeView authorAvatarView;

  @NonNull
  public final TextView authorNameView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final SkyStateButton clickView;

  @NonNull
  public final SkyStateImageView editorView;

  @NonNull
  public final SkyStateButton aiLabelView;

  private ItemUgcDialog2ImageRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull SkyStateButton buttonStoryCover, @NonNull SimpleDraweeView cardStory,
      @NonNull TextView chapterTitleTextView, @NonNull SimpleDraweeView containerImageView,
      @NonNull SkyStateImageView idAvatar, @NonNull SimpleDraweeView layoutUgcId,
      @NonNull TextView textContentTextView, @NonNull SimpleDraweeView imageView, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull TextView nameView, @NonNull SimpleDraweeView avatarView, @NonNull SkyStateButton clickView, @NonNull SkyStateImageView editorView, @NonNull SkyStateButton aiLabelView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.authorAvatarView = authorAvatarView;
    this.authorNameView = authorNameView;
    this.nameView = nameView;
    this.avatarView = avatarView;
    this.clickView = clickView;
    this.editorView = editorView;
    this.aiLabelView = aiLabelView;
  }

  /**
   * Always returns the same final root layout set in the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Callers read avatarView under the name characterAvatarView. */
  @NonNull
  public SimpleDraweeView getCharacterAvatarView() {
    return avatarView;
  }

  /** Callers read nameView under the name characterNameView. */
  @NonNull
  public TextView getCharacterNameView() {
    return nameView;
  }
}
