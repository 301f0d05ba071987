/*
 * Inflates and binds a ConstraintLayout-rooted item and keeps seven children in public final
 * fields: two text views, the author's avatar and name, a click button, an AI label button and an
 * editor icon. getAuthorAvatar and getAuthorName alias the author fields. inflate creates the view
 * detached, optionally adds it to the parent, then calls bind. bind finds the seven children in
 * field order and passes them to the eight-argument constructor, throwing NullPointerException
 * with the first missing id's name.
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

public final class ItemUgcDialog2AsideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView textView;

    @NonNull
    public final SimpleDraweeView authorAvatarView;

    @NonNull
    public final TextView authorNameView;

    /**
     * Found at click_view; like aiLabelView it is a SkyStateButton, so the two are kept apart only
     * by their ids.
     */
    @NonNull
    public final SkyStateButton clickView;

    /**
     * Found at ai_label_view, the sixth child searched.
     */
    @NonNull
    public final SkyStateButton aiLabelView;

    @NonNull
    public final SkyStateImageView editorView;

    /**
     * Takes thirteen arguments. Only rootView_ among the underscored ones is stored, and the seven
     * trailing ones fill the fields in declaration order. avatarView_, contentView_, nameView_,
     * messageMenuView_ and addFavoriteButton_ are not kept.
     */
    private ItemUgcDialog2AsideBinding(@NonNull ConstraintLayout rootView_,
                                       @NonNull SkyStateButton addFavoriteButton_,
                                       @NonNull SimpleDraweeView avatarView_,
                                       @NonNull TextView contentView_,
                                       @NonNull SkyStateImageView messageMenuView_,
                                       @NonNull TextView nameView_, @NonNull TextView contentText, @NonNull TextView textView, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull SkyStateButton clickView, @NonNull SkyStateButton aiLabelView, @NonNull SkyStateImageView editorView) {
        rootView = rootView_;
        this.contentText = contentText;
        this.textView = textView;
        this.authorAvatarView = authorAvatarView;
        this.authorNameView = authorNameView;
        this.clickView = clickView;
        this.aiLabelView = aiLabelView;
        this.editorView = editorView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Callers read authorAvatarView under the name authorAvatar. */
    @NonNull
    public SimpleDraweeView getAuthorAvatar() {
        return authorAvatarView;
    }

    /** Callers read authorNameView under the name authorName. */
    @NonNull
    public TextView getAuthorName() {
        return authorNameView;
    }

  /** Takes exactly the views this binding keeps, in field order; bind uses it. */
  private ItemUgcDialog2AsideBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contentText, @NonNull TextView textView, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull SkyStateButton clickView, @NonNull SkyStateButton aiLabelView, @NonNull SkyStateImageView editorView) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.textView = textView;
    this.authorAvatarView = authorAvatarView;
    this.authorNameView = authorNameView;
    this.clickView = clickView;
    this.aiLabelView = aiLabelView;
    this.editorView = editorView;
  }

  @NonNull
  public static ItemUgcDialog2AsideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUgcDialog2AsideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind needs; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_ugc_dialog2_aside, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws with the root already in the parent.
    return bind(root);
  }

  /** Finds each kept view by its id in item_ugc_dialog2_aside; a missing one throws with that id's name. */
  @NonNull
  public static ItemUgcDialog2AsideBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first; a break leaves id naming the absent child for the message
    // below.
    missingId: {
      id = R.id.content_text;
      // The search covers views beneath rootView only. The cast is done by this assignment, so a
      // non-TextView at content_text throws ClassCastException.
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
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
      // click_view and ai_label_view both hold SkyStateButtons, so a swap in the layout would bind
      // without error.
      id = R.id.click_view;
      SkyStateButton clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }
      id = R.id.ai_label_view;
      SkyStateButton aiLabelView = ViewBindings.findChildViewById(rootView, id);
      if (aiLabelView == null) {
        break missingId;
      }
      id = R.id.editor_view;
      SkyStateImageView editorView = ViewBindings.findChildViewById(rootView, id);
      if (editorView == null) {
        break missingId;
      }
      // Argument order follows field order; the ConstraintLayout cast comes only after all seven
      // lookups succeed.
      return new ItemUgcDialog2AsideBinding((ConstraintLayout) rootView, contentText, textView, authorAvatarView, authorNameView, clickView, aiLabelView, editorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if author_name_view is absent, three children were found, the message ends in
    // id/author_name_view, and click_view onward is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
