/*
 * Wraps one inflated item_ugc_dialog3_ai_loading_right tree, keeping its children in final fields.
 * The two-argument inflate creates the tree without attaching it and checks ten IDs one after
 * another, handing the views to the private constructor when every check passes. When a view is
 * missing, the resource name of that first failing ID is logged with Logger2.i and null is
 * returned. The three-argument inflate builds on this and can attach the root to a parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.loading.AiLoadingView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

@SuppressWarnings({"NullableProblems", "RedundantSuppression"})
public final class ItemUgcDialog3AiLoadingRightBinding implements ViewBinding {
  // Exposed by getRoot; the cast in inflate requires the layout's top element to be a
  // RelativeLayout, otherwise ClassCastException is thrown.
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final SimpleDraweeView authorAvatarView;

  @NonNull
  public final LinearLayout authorLayout;

  @NonNull
  public final TextView authorNameView;

  // Shares its type with authorAvatarView, so only its ID and constructor position keep the two
  // apart.
  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final SkyStateImageView editorView;

  @NonNull
  public final AiLoadingView loadingView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView textView;

  // Private; inflate is the only caller, and it calls this only after all ten views were found.
  private ItemUgcDialog3AiLoadingRightBinding(@NonNull RelativeLayout rootLayout,
      @NonNull SkyStateButton aiLabelView, @NonNull SimpleDraweeView authorAvatarView,
      @NonNull LinearLayout authorLayout, @NonNull TextView authorNameView,
      @NonNull SimpleDraweeView avatarView, @NonNull FrameLayout contentLayout,
      @NonNull SkyStateImageView editorView, @NonNull AiLoadingView loadingView,
      @NonNull TextView nameView, @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.authorAvatarView = authorAvatarView;
    this.authorLayout = authorLayout;
    this.authorNameView = authorNameView;
    this.avatarView = avatarView;
    this.contentLayout = contentLayout;
    this.editorView = editorView;
    this.loadingView = loadingView;
    this.nameView = nameView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemUgcDialog3AiLoadingRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent, possibly null, is used only for the root's layout parameters because attachToRoot is
    // false; nothing is added to it at this point.
    View root = inflater.inflate(R.layout.item_ugc_dialog3_ai_loading_right, parent, false);
    // Declared before the labeled block so that after a break it still holds the ID whose lookup
    // failed, e.g. R.id.editor_view if that view is the first one absent.
    int id;
    // The first null lookup jumps past the rest of this block, so later IDs go unchecked and no
    // binding is built.
    missingId: {
      id = R.id.ai_label_view;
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

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.editor_view;
      SkyStateImageView editorView = ViewBindings.findChildViewById(root, id);
      if (editorView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      AiLoadingView loadingView = ViewBindings.findChildViewById(root, id);
      if (loadingView == null) {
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

      // The order must mirror the constructor's parameters; with repeated SimpleDraweeView and
      // TextView types, a swapped pair would compile and silently bind the wrong views.
      return new ItemUgcDialog3AiLoadingRightBinding((RelativeLayout) root, aiLabelView,
          authorAvatarView, authorLayout, authorNameView, avatarView, contentLayout, editorView,
          loadingView, nameView, textView);
    }
    // Resolves the failing numeric ID to its full resource name for the log message.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Returned to the caller when any of the ten lookups came back null.
    return null;
  }

  // Calls the two-argument inflate, then attaches the root with parent.addView only when
  // attachToParent is true.
  @NonNull
  public static ItemUgcDialog3AiLoadingRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemUgcDialog3AiLoadingRightBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
