/*
 * Wraps one inflated item_ugc_dialog3_aside tree; each of the seven IDs inflate looks up ends up
 * in a final field. The two-argument inflate builds the tree unattached and checks the IDs in a
 * fixed order. The first one with no view ends the checks, its resource name is logged with
 * Logger2.i and null is returned. The three-argument inflate reuses this and may then add the root
 * to a parent.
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

import li.etc.skywidget.text.ExpandableTextView;
import unnamed.Logger2;

@SuppressWarnings({"NullableProblems", "RedundantSuppression"})
public final class ItemUgcDialog3AsideBinding implements ViewBinding {
  // Returned by getRoot; inflate casts the inflated root to RelativeLayout, so the layout's top
  // element must have that type or the cast throws ClassCastException.
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final SkyStateButton aiLabelView;

  @NonNull
  public final SimpleDraweeView authorAvatarView;

  @NonNull
  public final LinearLayout authorLayout;

  @NonNull
  public final TextView authorNameView;

  @NonNull
  public final SkyStateImageView editorView;

  @NonNull
  public final TextView textView;

  // The last ID checked, so its absence is reported only when every earlier view exists.
  @NonNull
  public final ExpandableTextView contentView;

  // Private, called only by inflate once all seven lookups have returned non-null views.
  private ItemUgcDialog3AsideBinding(@NonNull RelativeLayout rootLayout,
      @NonNull SkyStateButton aiLabelView, @NonNull SimpleDraweeView authorAvatarView,
      @NonNull LinearLayout authorLayout, @NonNull TextView authorNameView,
      @NonNull SkyStateImageView editorView, @NonNull TextView textView, @NonNull ExpandableTextView contentView) {
    this.rootLayout = rootLayout;
    this.aiLabelView = aiLabelView;
    this.authorAvatarView = authorAvatarView;
    this.authorLayout = authorLayout;
    this.authorNameView = authorNameView;
    this.editorView = editorView;
    this.textView = textView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemUgcDialog3AsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Because attachToRoot is false, parent may be null and only contributes layout parameters;
    // the new root is not attached here.
    View root = inflater.inflate(R.layout.item_ugc_dialog3_aside, parent, false);
    // Sits outside the labeled block so a break leaves it holding the ID that failed, e.g.
    // R.id.editor_view when that view is the first missing.
    int id;
    // A null result breaks out at once, skipping the remaining lookups and the return, so code
    // after the block runs only on a failed lookup.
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

      id = R.id.editor_view;
      SkyStateImageView editorView = ViewBindings.findChildViewById(root, id);
      if (editorView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.content_view;
      ExpandableTextView contentView = ViewBindings.findChildViewById(root, id);
      if (contentView == null) {
        break missingId;
      }

      // Argument order must match the constructor; authorNameView and textView are both TextView,
      // so swapping them would compile yet bind the wrong views.
      return new ItemUgcDialog3AsideBinding((RelativeLayout) root, aiLabelView, authorAvatarView,
          authorLayout, authorNameView, editorView, textView, contentView);
    }
    // Converts the failing numeric ID into its package:type/entry resource name for the log line.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // The caller receives null whenever any of the seven lookups fails.
    return null;
  }

  // Uses the two-argument inflate first, then adds the root to parent only when attachToParent is
  // true.
  @NonNull
  public static ItemUgcDialog3AsideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemUgcDialog3AsideBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
