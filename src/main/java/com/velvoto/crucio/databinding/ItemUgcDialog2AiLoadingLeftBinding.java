/*
 * Inflates and binds a ConstraintLayout-rooted item and keeps twelve children in public final
 * fields. These include two avatar and name pairs: avatarView and nameView at the avatarView and
 * name_view ids, and authorAvatarView and authorNameView at author_avatar_view and
 * author_name_view. The four getters alias those pairs. inflate creates the view detached,
 * optionally attaches it, then calls bind, which finds the twelve children in field order and
 * passes them to the thirteen-argument constructor. A missing child throws NullPointerException
 * naming its id.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.ui.loading.AiLoadingView;

import com.velvoto.theme.loading.LoadingView;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

public final class ItemUgcDialog2AiLoadingLeftBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout leftMessageLayout;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final LinearLayout bubbleLayout;

    @NonNull
    public final SkyStateButton actionButton;

    @NonNull
    public final TextView errorText;

    /**
     * Distinct from authorAvatarView: this one comes from the avatarView id, the author avatar
     * from author_avatar_view.
     */
    @NonNull
    public final SimpleDraweeView avatarView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final SkyStateImageView editorView;

    /**
     * Also returned by getAuthorAvatar, while getCharacterAvatar returns avatarView instead.
     */
    @NonNull
    public final SimpleDraweeView authorAvatarView;

    @NonNull
    public final TextView authorNameView;

    @NonNull
    public final TextView textView;

    /**
     * Takes twenty-one arguments. The root and leftMessageLayout_ come from the underscored set,
     * and the eleven trailing ones fill the remaining fields. avatarView_ and nameView_ share
     * types with the trailing avatarView and nameView but are not stored, and loadingView_ is an
     * AiLoadingView rather than the stored LoadingView.
     */
    private ItemUgcDialog2AiLoadingLeftBinding(@NonNull ConstraintLayout rootView_,
                                               @NonNull SkyStateButton addFavoriteButton_,
                                               @NonNull SimpleDraweeView avatarView_,
                                               @NonNull TextView leftContentView_,
                                               @NonNull SimpleDraweeView leftImageView_,
                                               @NonNull FrameLayout leftMessageLayout_,
                                               @NonNull SkyStateImageView leftMessageMenuView_,
                                               @NonNull AiLoadingView loadingView_,
                                               @NonNull TextView nameView_,
                                               @NonNull TextView rollButtonView_, @NonNull LoadingView loadingView, @NonNull LinearLayout bubbleLayout, @NonNull SkyStateButton actionButton, @NonNull TextView errorText, @NonNull SimpleDraweeView avatarView, @NonNull TextView nameView, @NonNull LinearLayout contentLayout, @NonNull SkyStateImageView editorView, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull TextView textView) {
        rootView = rootView_;
        leftMessageLayout = leftMessageLayout_;
        this.loadingView = loadingView;
        this.bubbleLayout = bubbleLayout;
        this.actionButton = actionButton;
        this.errorText = errorText;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.contentLayout = contentLayout;
        this.editorView = editorView;
        this.authorAvatarView = authorAvatarView;
        this.authorNameView = authorNameView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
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
  private ItemUgcDialog2AiLoadingLeftBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout leftMessageLayout, @NonNull LoadingView loadingView, @NonNull LinearLayout bubbleLayout, @NonNull SkyStateButton actionButton, @NonNull TextView errorText, @NonNull SimpleDraweeView avatarView, @NonNull TextView nameView, @NonNull LinearLayout contentLayout, @NonNull SkyStateImageView editorView, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.leftMessageLayout = leftMessageLayout;
    this.loadingView = loadingView;
    this.bubbleLayout = bubbleLayout;
    this.actionButton = actionButton;
    this.errorText = errorText;
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.contentLayout = contentLayout;
    this.editorView = editorView;
    this.authorAvatarView = authorAvatarView;
    this.authorNameView = authorNameView;
    this.textView = textView;
  }

  @NonNull
  public static ItemUgcDialog2AiLoadingLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUgcDialog2AiLoadingLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root rather than the parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.item_ugc_dialog2_ai_loading_left, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child throws while the root is already in the
    // parent.
    return bind(root);
  }

  /** Finds each kept view by its id in item_ugc_dialog2_ai_loading_left; a missing one throws with that id's name. */
  @NonNull
  public static ItemUgcDialog2AiLoadingLeftBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup overwrites id first, so after a break id holds exactly the child that was
    // absent.
    missingId: {
      id = R.id.left_message_layout;
      FrameLayout leftMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftMessageLayout == null) {
        break missingId;
      }
      id = R.id.loading_view;
      // findChildViewById searches beneath the root, and the assignment casts to LoadingView, so a
      // view of another type at this id throws ClassCastException.
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.bubble_layout;
      LinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }
      id = R.id.actionButton;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }
      // avatarView and actionButton are camel-case ids; each must match the layout's android:id
      // exactly.
      id = R.id.avatarView;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }
      // R.id constants are app-wide by name, so name_view here is the same constant used by the
      // other item layouts.
      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.editor_view;
      SkyStateImageView editorView = ViewBindings.findChildViewById(rootView, id);
      if (editorView == null) {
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
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      // Arguments follow field order; the cast needs a ConstraintLayout root and runs only after
      // all twelve lookups succeed.
      return new ItemUgcDialog2AiLoadingLeftBinding((ConstraintLayout) rootView, leftMessageLayout, loadingView, bubbleLayout, actionButton, errorText, avatarView, nameView, contentLayout, editorView, authorAvatarView, authorNameView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if avatarView is absent, five children were found, the message ends in
    // id/avatarView, and name_view and later ids are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
