/*
 * Inflates and binds a ConstraintLayout-rooted item and keeps eight children: an audio play
 * button, the author's avatar and name, a second avatar and name pair, an expandable content text,
 * an AI label button and an editor icon. The four getters alias audioPlayButton, authorAvatarView,
 * avatarView and nameView. bind finds the eight children in field order and calls the
 * nine-argument constructor. A missing child throws NullPointerException naming its id, so each
 * returned binding has all fields set.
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

import li.etc.media.widget.audioplayer.AudioPlayerButton;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.text.ExpandableTextView;

public final class ItemUgcDialog2AudioLeftBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Also returned by getAudioButton; both give the same object.
     */
    @NonNull
    public final AudioPlayerButton audioPlayButton;

    @NonNull
    public final SimpleDraweeView authorAvatarView;

    @NonNull
    public final TextView authorNameView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final SimpleDraweeView avatarView;

    /**
     * Found at the camel-case contentView id; the view there must be an ExpandableTextView.
     */
    @NonNull
    public final ExpandableTextView contentView;

    @NonNull
    public final SkyStateButton aiLabelView;

    @NonNull
    public final SkyStateImageView editorView;

    /**
     * Takes sixteen arguments. audioPlayButton_, avatarView_ and nameView_ share types with
     * trailing parameters but are not stored, and neither are the other underscored views except
     * rootView_. The eight trailing parameters fill the fields.
     */
    private ItemUgcDialog2AudioLeftBinding(@NonNull ConstraintLayout rootView_,
                                           @NonNull SkyStateButton addFavoriteButton_,
                                           @NonNull AudioPlayerButton audioPlayButton_,
                                           @NonNull SimpleDraweeView avatarView_,
                                           @NonNull TextView leftContentView_,
                                           @NonNull SimpleDraweeView leftImageView_,
                                           @NonNull SkyStateImageView leftMessageMenuView_,
                                           @NonNull TextView nameView_, @NonNull AudioPlayerButton audioPlayButton, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull TextView nameView, @NonNull SimpleDraweeView avatarView, @NonNull ExpandableTextView contentView, @NonNull SkyStateButton aiLabelView, @NonNull SkyStateImageView editorView) {
        rootView = rootView_;
        this.audioPlayButton = audioPlayButton;
        this.authorAvatarView = authorAvatarView;
        this.authorNameView = authorNameView;
        this.nameView = nameView;
        this.avatarView = avatarView;
        this.contentView = contentView;
        this.aiLabelView = aiLabelView;
        this.editorView = editorView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Callers read audioPlayButton under the name audioButton. */
    @NonNull
    public AudioPlayerButton getAudioButton() {
        return audioPlayButton;
    }

    /** Callers read authorAvatarView under the name authorAvatar. */
    @NonNull
    public SimpleDraweeView getAuthorAvatar() {
        return authorAvatarView;
    }

    /** Callers read avatarView under the name characterAvatar. */
    @NonNull
    public SimpleDraweeView getCharacterAvatar() {
        return avatarView;
    }

    /** Callers read nameView under the name characterName. */
    @NonNull
    public TextView getCharacterName() {
        return nameView;
    }

  /** Takes exactly the views this binding keeps, in field order; bind uses it. */
  private ItemUgcDialog2AudioLeftBinding(@NonNull ConstraintLayout rootView, @NonNull AudioPlayerButton audioPlayButton, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull TextView nameView, @NonNull SimpleDraweeView avatarView, @NonNull ExpandableTextView contentView, @NonNull SkyStateButton aiLabelView, @NonNull SkyStateImageView editorView) {
    this.rootView = rootView;
    this.audioPlayButton = audioPlayButton;
    this.authorAvatarView = authorAvatarView;
    this.authorNameView = authorNameView;
    this.nameView = nameView;
    this.avatarView = avatarView;
    this.contentView = contentView;
    this.aiLabelView = aiLabelView;
    this.editorView = editorView;
  }

  @NonNull
  public static ItemUgcDialog2AudioLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUgcDialog2AudioLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root passed to bind; any
    // attaching is done afterwards.
    View root = inflater.inflate(R.layout.item_ugc_dialog2_audio_left, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing child throws with the root already added.
    return bind(root);
  }

  /** Finds each kept view by its id in item_ugc_dialog2_audio_left; a missing one throws with that id's name. */
  @NonNull
  public static ItemUgcDialog2AudioLeftBinding bind(@NonNull View rootView) {
    int id;
    // The first absent child ends the block; id then holds that child's id for the message.
    missingId: {
      id = R.id.audio_play_button;
      // Lookups search beneath rootView, and this assignment casts the result, so a view of
      // another type at audio_play_button throws ClassCastException.
      AudioPlayerButton audioPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayButton == null) {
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
      // avatarView and contentView are camel-case ids; each must match the layout exactly.
      id = R.id.avatarView;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }
      // The view found at contentView must be an ExpandableTextView.
      id = R.id.contentView;
      ExpandableTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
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
      // Argument order follows field order; the ConstraintLayout cast runs once all eight lookups
      // have succeeded.
      return new ItemUgcDialog2AudioLeftBinding((ConstraintLayout) rootView, audioPlayButton, authorAvatarView, authorNameView, nameView, avatarView, contentView, aiLabelView, editorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if name_view is absent, the audio button and author pair were found, the
    // message ends in id/name_view, and later ids are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
