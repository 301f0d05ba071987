/*
 * Binds the views of the item_ugc_dialog3_image_right layout, among them an image container and
 * the image view inside it, to typed, final fields. The two-argument inflate inflates the layout
 * detached, looks up nine required child ids in a fixed order and calls the private constructor
 * only if every one is found; otherwise it logs the first missing id and returns null. The
 * three-argument inflate builds on it and optionally attaches the root to the parent. No binding
 * can exist with an unset field, because the constructor is reachable only through inflate.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemUgcDialog3ImageRightBinding implements ViewBinding {
  /**
   * Top view of the layout, the one getRoot returns; set from the inflated view cast to
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final SkyStateButton aiLabelView;

  @NonNull
  public final SimpleDraweeView authorAvatarView;

  @NonNull
  public final LinearLayout authorLayout;

  @NonNull
  public final TextView authorNameView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final SkyStateImageView editorView;

  @NonNull
  public final CardFrameLayout imageLayout;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView nameView;

  private ItemUgcDialog3ImageRightBinding(@NonNull RelativeLayout root,
      @NonNull SkyStateButton aiLabelView, @NonNull SimpleDraweeView authorAvatarView,
      @NonNull LinearLayout authorLayout, @NonNull TextView authorNameView,
      @NonNull SimpleDraweeView avatarView, @NonNull SkyStateImageView editorView,
      @NonNull CardFrameLayout imageLayout, @NonNull SimpleDraweeView imageView,
      @NonNull TextView nameView) {
    this.root = root;
    this.aiLabelView = aiLabelView;
    this.authorAvatarView = authorAvatarView;
    this.authorLayout = authorLayout;
    this.authorNameView = authorNameView;
    this.avatarView = avatarView;
    this.editorView = editorView;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ItemUgcDialog3ImageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Giving parent with attachToRoot false makes the inflater use parent's layout params while
    // leaving the view unattached.
    View root = inflater.inflate(R.layout.item_ugc_dialog3_image_right, parent, false);
    // Tracks the id being looked up so the message after the block names the one that failed.
    int id;
    // Breaking out of this labeled block skips the constructor call; ids are checked in this
    // order, so for example a missing editor_view is reported ahead of a missing name_view.
    missingId: {
      id = R.id.ai_label_view;
      // findChildViewById walks root's children rather than root itself and returns null when no
      // view has the id.
      SkyStateButton aiLabelView = ViewBindings.findChildViewById(root, id);
      if (aiLabelView == null) {
        break missingId;
      }

      id = R.id.author_avatar_view;
      SimpleDraweeView authorAvatarView = ViewBindings.findChildViewById(root, id);
      if (authorAvatarView == null) {
        break missingId;
      }

      id = R.id.author_layout;
      LinearLayout authorLayout = ViewBindings.findChildViewById(root, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.author_name_view;
      TextView authorNameView = ViewBindings.findChildViewById(root, id);
      if (authorNameView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.editor_view;
      SkyStateImageView editorView = ViewBindings.findChildViewById(root, id);
      if (editorView == null) {
        break missingId;
      }

      id = R.id.image_layout;
      CardFrameLayout imageLayout = ViewBindings.findChildViewById(root, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      // Only reached once all nine views were found; a top element that is not a RelativeLayout
      // makes this cast throw ClassCastException.
      return new ItemUgcDialog3ImageRightBinding((RelativeLayout) root, aiLabelView, authorAvatarView,
          authorLayout, authorNameView, avatarView, editorView, imageLayout, imageView, nameView);
    }
    // Turns the numeric id into its package:type/entry resource name for logging.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // After logging, null is returned in place of a binding; nothing is thrown.
    return null;
  }

  @NonNull
  public static ItemUgcDialog3ImageRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates and binds detached, then adds the root to parent only when attachToParent is true.
    ItemUgcDialog3ImageRightBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
