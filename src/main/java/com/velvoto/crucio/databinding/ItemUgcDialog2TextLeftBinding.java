/*
 * Holds typed references to the nine child views of the text-left dialog item, along with its
 * ConstraintLayout root. The inflate overloads inflate that layout and pass the root to bind. bind
 * looks up each child by id in a set order and throws for the first one it cannot find. When every
 * child is found, bind passes them all to the private ten-argument constructor, which fills every
 * field. getRoot and the character getters return stored fields only.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.text.ExpandableTextView;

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
   * Returns the ConstraintLayout root that was handed to the constructor.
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

  /** Takes exactly the views this binding keeps, in field order; bind uses it. */
  private ItemUgcDialog2TextLeftBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull TextView textView, @NonNull SimpleDraweeView avatarView, @NonNull ExpandableTextView contentView, @NonNull TextView authorView, @NonNull TextView nameView, @NonNull SkyStateImageView editorView, @NonNull SkyStateButton aiLabelView) {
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
   * Inflates without a parent, so the root is left detached and gets no parent-derived layout
   * params.
   */
  @NonNull
  public static ItemUgcDialog2TextLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUgcDialog2TextLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false; a non-null parent only shapes the root's layout params here, and
    // attaching is done by the addView below.
    View root = inflater.inflate(R.layout.item_ugc_dialog2_text_left, parent, false);
    // attachToParent set to true with a null parent fails inside addView, so attaching needs a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added before bind checks for its views, so a missing view throws after the root
    // may already be in parent.
    return bind(root);
  }

  /** Finds each kept view by its id in item_ugc_dialog2_text_left; a missing one throws with that id's name. */
  @NonNull
  public static ItemUgcDialog2TextLeftBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it is the id of the view
    // that was not found.
    int id;
    // Any break jumps past the return to the throw below the block; the return runs only when all
    // nine lookups succeed.
    missingId: {
      id = R.id.author_avatar_view;
      // findChildViewById walks the views beneath rootView and yields null when none of them has
      // the id.
      SimpleDraweeView authorAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatarView == null) {
        break missingId;
      }
      id = R.id.author_name_view;
      TextView authorNameView = ViewBindings.findChildViewById(rootView, id);
      if (authorNameView == null) {
        break missingId;
      }
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      id = R.id.avatarView;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }
      // The view found under contentView must be an ExpandableTextView; a view of another type
      // with that id throws ClassCastException at this assignment, not the missing-view error.
      id = R.id.contentView;
      ExpandableTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      id = R.id.author_view;
      TextView authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }
      // Order matters for the message: if both author_view and name_view are absent, the break at
      // author_view comes first and only author_view is named.
      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }
      id = R.id.editor_view;
      SkyStateImageView editorView = ViewBindings.findChildViewById(rootView, id);
      if (editorView == null) {
        break missingId;
      }
      id = R.id.ai_label_view;
      SkyStateButton aiLabelView = ViewBindings.findChildViewById(rootView, id);
      if (aiLabelView == null) {
        break missingId;
      }
      // Casting needs the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemUgcDialog2TextLeftBinding((ConstraintLayout) rootView, authorAvatarView, authorNameView, textView, avatarView, contentView, authorView, nameView, editorView, aiLabelView);
    }
    // getResourceName gives the id in package:type/entry form, so an absent text_view is reported
    // with a name ending in id/text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
