/*
 * Binds the views of the item_ugc_dialog3_image_left layout, including an image container and the
 * image view inside it, to typed, final fields. The two-argument inflate inflates the layout
 * detached and checks nine required child ids one after another, stopping at the first that is
 * absent. Only when all are present does it call the private constructor. The three-argument
 * inflate wraps it and adds the root to the parent when asked, so both entry points share the same
 * lookup and failure handling.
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

public final class ItemUgcDialog3ImageLeftBinding implements ViewBinding {
  /**
   * Top view of the layout and the value getRoot returns; inflate fills it by casting the inflated
   * view to RelativeLayout.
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

  private ItemUgcDialog3ImageLeftBinding(@NonNull RelativeLayout root,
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
  public static ItemUgcDialog3ImageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot false keeps the view out of parent while parent still provides the layout
    // params used for it.
    View root = inflater.inflate(R.layout.item_ugc_dialog3_image_left, parent, false);
    // Updated before each lookup so that, after a break, it names the view that could not be
    // found.
    int id;
    // Every failed lookup jumps past the end of this labeled block; with this order a missing
    // image_layout is reported even if image_view is missing too.
    missingId: {
      id = R.id.ai_label_view;
      // findChildViewById searches below root, skipping root itself, and yields null when nothing
      // has the id.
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

      // Reached only when all nine lookups found a view; the cast throws ClassCastException if the
      // inflated top element is not a RelativeLayout.
      return new ItemUgcDialog3ImageLeftBinding((RelativeLayout) root, aiLabelView, authorAvatarView,
          authorLayout, authorNameView, avatarView, editorView, imageLayout, imageView, nameView);
    }
    // Looks up the full package:type/entry name of the failing id so the log line is readable.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // The method ends here with null after logging, without throwing.
    return null;
  }

  @NonNull
  public static ItemUgcDialog3ImageLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Reuses the detached inflation, then adds the root to parent only if attachToParent is true;
    // otherwise the result equals the two-argument call.
    ItemUgcDialog3ImageLeftBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
