package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.text.ExpandableTextView;

/**
 * Binding for the left-aligned text item. Unlike the image variants, layoutUgcId here is a
 * TextView rather than a SimpleDraweeView.
 */
public final class ItemUgcDialog2TextLeftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView authorAvatarView;

  @NonNull
  public final TextView authorNameView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final ExpandableTextView contentView;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final SkyStateImageView editorView;

  @NonNull
  public final SkyStateButton aiLabelView;

  private ItemUgcDialog2TextLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull SkyStateButton buttonStoryCover, @NonNull SimpleDraweeView cardStory,
      @NonNull TextView chapterTitleTextView, @NonNull SimpleDraweeView containerImageView,
      @NonNull SkyStateImageView idAvatar, @NonNull TextView layoutUgcId,
      @NonNull TextView textContentTextView, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull TextView textView, @NonNull SimpleDraweeView avatarView, @NonNull ExpandableTextView contentView, @NonNull TextView authorView, @NonNull TextView nameView, @NonNull SkyStateImageView editorView, @NonNull SkyStateButton aiLabelView) {
    this.rootView = rootView;
    this.authorAvatarView = authorAvatarView;
    this.authorNameView = authorNameView;
    this.textView = textView;
    this.avatarView = avatarView;
    this.contentView = contentView;
    this.authorView = authorView;
    this.nameView = nameView;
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
