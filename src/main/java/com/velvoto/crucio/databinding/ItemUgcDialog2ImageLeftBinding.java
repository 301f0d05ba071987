/*
 * Holds typed references to the views of the image-left dialog item so callers can reach them
 * without repeated lookups. A caller either uses one of the inflate overloads, which pass the new
 * root on to bind, or calls bind directly on a root that already exists. bind looks up ten child
 * views by id in a fixed order. Only once every one of them is found does it hand them, with the
 * root, to the private constructor that fills every field. getRoot and the two character getters
 * return views already held in fields and do no lookups of their own.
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

public final class ItemUgcDialog2ImageLeftBinding implements ViewBinding {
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

  /**
   * Unlike the fields above, this one is not final; bind fills it through the eleven-argument
   * constructor.
   */
  @NonNull
  public View badgeView;

  /**
   * Also not final, and also filled only through the eleven-argument constructor that bind calls.
   */
  @NonNull
  public SkyStateImageView bubbleView;

  private ItemUgcDialog2ImageLeftBinding(@NonNull ConstraintLayout rootView,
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
   * Returns the root that bind received, already cast to ConstraintLayout.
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
  private ItemUgcDialog2ImageLeftBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView imageView, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull TextView nameView, @NonNull SimpleDraweeView avatarView, @NonNull SkyStateButton clickView, @NonNull SkyStateImageView editorView, @NonNull SkyStateButton aiLabelView, @NonNull View badgeView, @NonNull SkyStateImageView bubbleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.authorAvatarView = authorAvatarView;
    this.authorNameView = authorNameView;
    this.nameView = nameView;
    this.avatarView = avatarView;
    this.clickView = clickView;
    this.editorView = editorView;
    this.aiLabelView = aiLabelView;
    this.badgeView = badgeView;
    this.bubbleView = bubbleView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root
   * carries none until something adds it.
   */
  @NonNull
  public static ItemUgcDialog2ImageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUgcDialog2ImageLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; parent still lets the inflater build matching layout
    // params for the root, and attaching happens below as a separate addView.
    View root = inflater.inflate(R.layout.item_ugc_dialog2_image_left, parent, false);
    // A true attachToParent with a null parent fails on addView, so a caller that asks to attach
    // must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before bind runs, so if a view is missing the throw comes after
    // the root already sits in parent.
    return bind(root);
  }

  /** Finds each kept view by its id in item_ugc_dialog2_image_left; a missing one throws with that id's name. */
  @NonNull
  public static ItemUgcDialog2ImageLeftBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still holds the id of the first view
    // that was not found.
    int id;
    // A break leaves this labeled block early and falls through to the throw; only a run that
    // finds every view reaches the return inside it.
    missingId: {
      id = R.id.imageView;
      // findChildViewById searches the subtrees under rootView and yields null when no view there
      // has this id.
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.author_avatar_view;
      SimpleDraweeView authorAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatarView == null) {
        break missingId;
      }
      id = R.id.author_name_view;
      TextView authorNameView = ViewBindings.findChildViewById(rootView, id);
      if (authorNameView == null) {
        break missingId;
      }
      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }
      // The lookups run in this fixed order, so the first absent id wins: if name_view and
      // click_view were both absent, the break fires at name_view and the message names it.
      id = R.id.avatarView;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }
      id = R.id.click_view;
      SkyStateButton clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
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

      id = R.id.badge_view;
      View badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.bubble_view;
      SkyStateImageView bubbleView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ItemUgcDialog2ImageLeftBinding((ConstraintLayout) rootView, imageView, authorAvatarView, authorNameView, nameView, avatarView, clickView, editorView, aiLabelView, badgeView, bubbleView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing
    // author_name_view is reported with a name ending in id/author_name_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
