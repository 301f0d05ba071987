/*
 * Binds the views of the item_ugc_dialog3_text_right layout, including its text view, to typed,
 * final fields. The two-argument inflate inflates the layout without attaching it, looks up eight
 * required child ids one after another and builds the binding through the private constructor only
 * when none is absent. On the first absent id it logs that id's resource name and returns null.
 * The three-argument inflate reuses it and adds the root to the parent when requested.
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

import unnamed.Logger2;

public final class ItemUgcDialog3TextRightBinding implements ViewBinding {
  /**
   * Top view of the layout and the value of getRoot; set by casting the inflated view to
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
  public final TextView nameView;

  @NonNull
  public final TextView textView;

  private ItemUgcDialog3TextRightBinding(@NonNull RelativeLayout root,
      @NonNull SkyStateButton aiLabelView, @NonNull SimpleDraweeView authorAvatarView,
      @NonNull LinearLayout authorLayout, @NonNull TextView authorNameView,
      @NonNull SimpleDraweeView avatarView, @NonNull SkyStateImageView editorView,
      @NonNull TextView nameView, @NonNull TextView textView) {
    this.root = root;
    this.aiLabelView = aiLabelView;
    this.authorAvatarView = authorAvatarView;
    this.authorLayout = authorLayout;
    this.authorNameView = authorNameView;
    this.avatarView = avatarView;
    this.editorView = editorView;
    this.nameView = nameView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ItemUgcDialog3TextRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot false keeps the new view out of parent while still using parent for its layout
    // params.
    View root = inflater.inflate(R.layout.item_ugc_dialog3_text_right, parent, false);
    // Holds the id under lookup so that after a break it names the first missing view.
    int id;
    // A failed lookup leaves this labeled block early and skips the constructor; with this order a
    // missing ai_label_view is reported before any other.
    missingId: {
      id = R.id.ai_label_view;
      // findChildViewById looks among root's children, not root itself, and gives null when no
      // view matches.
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

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      // Runs only after all eight views were found; the cast throws ClassCastException if the top
      // element is not a RelativeLayout.
      return new ItemUgcDialog3TextRightBinding((RelativeLayout) root, aiLabelView, authorAvatarView,
          authorLayout, authorNameView, avatarView, editorView, nameView, textView);
    }
    // Resolves the numeric id to its package:type/entry name so the log message names the
    // resource.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Null is returned here after logging rather than an exception being thrown.
    return null;
  }

  @NonNull
  public static ItemUgcDialog3TextRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Builds the binding detached, then adds its root to parent only if attachToParent is true.
    ItemUgcDialog3TextRightBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
