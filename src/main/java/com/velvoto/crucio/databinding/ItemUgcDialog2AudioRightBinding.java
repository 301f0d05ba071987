/*
 * Inflates and binds a ConstraintLayout-rooted item and keeps ten children: author avatar and
 * name, an audio play button, a second name and avatar, expandable content, an editor icon, an AI
 * label, a badge View and a bubble icon. badgeView and bubbleView are public but not final, so
 * callers can reassign them. bind finds all ten in field order and calls the eleven-argument
 * constructor, throwing NullPointerException with the first missing id's name. The three getters
 * alias audioPlayButton, avatarView and nameView.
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

public final class ItemUgcDialog2AudioRightBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SimpleDraweeView authorAvatarView;

    @NonNull
    public final TextView authorNameView;

    @NonNull
    public final AudioPlayerButton audioPlayButton;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final ExpandableTextView contentView;

    @NonNull
    public final SkyStateImageView editorView;

    @NonNull
    public final SkyStateButton aiLabelView;

    /**
     * Typed as plain View and found at badge_view; unlike the fields above it, it is not final.
     */
    @NonNull
    public View badgeView;

    /**
     * A SkyStateImageView found at bubble_view, the last child bind searches.
     */
    @NonNull
    public SkyStateImageView bubbleView;

    /**
     * Takes sixteen arguments. rootView_ and the eight trailing parameters are stored, and the
     * other underscored views, including audioPlayButton_ and avatarView_, are not.
     */
    private ItemUgcDialog2AudioRightBinding(@NonNull ConstraintLayout rootView_,
                                            @NonNull SkyStateButton addFavoriteButton_,
                                            @NonNull AudioPlayerButton audioPlayButton_,
                                            @NonNull SimpleDraweeView avatarView_,
                                            @NonNull TextView rollContentView_,
                                            @NonNull SimpleDraweeView rightImageView_,
                                            @NonNull SkyStateImageView rightMessageMenuView_,
                                            @NonNull TextView rollNameView_, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull AudioPlayerButton audioPlayButton, @NonNull TextView nameView, @NonNull SimpleDraweeView avatarView, @NonNull ExpandableTextView contentView, @NonNull SkyStateImageView editorView, @NonNull SkyStateButton aiLabelView) {
        rootView = rootView_;
        this.authorAvatarView = authorAvatarView;
        this.authorNameView = authorNameView;
        this.audioPlayButton = audioPlayButton;
        this.nameView = nameView;
        this.avatarView = avatarView;
        this.contentView = contentView;
        this.editorView = editorView;
        this.aiLabelView = aiLabelView;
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
  private ItemUgcDialog2AudioRightBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull AudioPlayerButton audioPlayButton, @NonNull TextView nameView, @NonNull SimpleDraweeView avatarView, @NonNull ExpandableTextView contentView, @NonNull SkyStateImageView editorView, @NonNull SkyStateButton aiLabelView, @NonNull View badgeView, @NonNull SkyStateImageView bubbleView) {
    this.rootView = rootView;
    this.authorAvatarView = authorAvatarView;
    this.authorNameView = authorNameView;
    this.audioPlayButton = audioPlayButton;
    this.nameView = nameView;
    this.avatarView = avatarView;
    this.contentView = contentView;
    this.editorView = editorView;
    this.aiLabelView = aiLabelView;
    this.badgeView = badgeView;
    this.bubbleView = bubbleView;
  }

  @NonNull
  public static ItemUgcDialog2AudioRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the inflated root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUgcDialog2AudioRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view at the layout root that bind expects; attaching
    // is done afterwards if asked.
    View root = inflater.inflate(R.layout.item_ugc_dialog2_audio_right, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws while the root is already attached.
    return bind(root);
  }

  /** Finds each kept view by its id in item_ugc_dialog2_audio_right; a missing one throws with that id's name. */
  @NonNull
  public static ItemUgcDialog2AudioRightBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before checking, so a break leaves id naming the absent child.
    missingId: {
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
      id = R.id.audio_play_button;
      AudioPlayerButton audioPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayButton == null) {
        break missingId;
      }
      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }
      id = R.id.avatarView;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }
      id = R.id.contentView;
      ExpandableTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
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

      // Searched after the eight fields declared final; findChildViewById returns whatever View
      // sits at badge_view.
      id = R.id.badge_view;
      View badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      // The assignment casts to SkyStateImageView, so a view of another class at bubble_view
      // throws ClassCastException.
      id = R.id.bubble_view;
      SkyStateImageView bubbleView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleView == null) {
        break missingId;
      }

      // Argument order follows field order, including badgeView and bubbleView last; the
      // ConstraintLayout cast happens only after all ten lookups succeed.
      return new ItemUgcDialog2AudioRightBinding((ConstraintLayout) rootView, authorAvatarView, authorNameView, audioPlayButton, nameView, avatarView, contentView, editorView, aiLabelView, badgeView, bubbleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking badge_view throws with a message ending in id/badge_view after
    // eight lookups succeeded, and bubble_view is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
