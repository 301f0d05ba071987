/*
 * Inflates and binds a ConstraintLayout-rooted item and keeps ten of its children: the message
 * FrameLayout, an editor icon, an action button, a LoadingView, error and body text views, a
 * bubble layout, the author's avatar and name, and a content layout. inflate always creates the
 * view detached, optionally adds it to the parent, then calls bind. bind finds the ten children in
 * field order and hands them to the eleven-argument constructor. A missing child makes bind throw
 * NullPointerException naming its id, so every returned instance has all fields set.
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

public final class ItemUgcDialog2AiLoadingAsideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout asideMessageLayout;

    @NonNull
    public final SkyStateImageView editorView;

    @NonNull
    public final SkyStateButton actionButton;

    /**
     * A LoadingView from the theme package, distinct from the AiLoadingView type taken by the
     * underscored loadingView_ parameter.
     */
    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView textView;

    @NonNull
    public final LinearLayout bubbleLayout;

    /**
     * Also exposed through getAuthorAvatar; both return this same object.
     */
    @NonNull
    public final SimpleDraweeView authorAvatarView;

    @NonNull
    public final TextView authorNameView;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Takes sixteen arguments. The root and asideMessageLayout_ come from underscored parameters,
     * and the nine trailing ones fill the rest. loadingView_ is an AiLoadingView and is not the
     * stored loadingView. bind never calls this overload.
     */
    private ItemUgcDialog2AiLoadingAsideBinding(@NonNull ConstraintLayout rootView_,
                                                @NonNull SimpleDraweeView asideAvatarView_,
                                                @NonNull TextView asideContentView_,
                                                @NonNull FrameLayout asideMessageLayout_,
                                                @NonNull SkyStateImageView asideMessageMenuView_,
                                                @NonNull AiLoadingView loadingView_,
                                                @NonNull TextView nameView_, @NonNull SkyStateImageView editorView, @NonNull SkyStateButton actionButton, @NonNull LoadingView loadingView, @NonNull TextView errorText, @NonNull TextView textView, @NonNull LinearLayout bubbleLayout, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull LinearLayout contentLayout) {
        rootView = rootView_;
        asideMessageLayout = asideMessageLayout_;
        this.editorView = editorView;
        this.actionButton = actionButton;
        this.loadingView = loadingView;
        this.errorText = errorText;
        this.textView = textView;
        this.bubbleLayout = bubbleLayout;
        this.authorAvatarView = authorAvatarView;
        this.authorNameView = authorNameView;
        this.contentLayout = contentLayout;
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
  private ItemUgcDialog2AiLoadingAsideBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout asideMessageLayout, @NonNull SkyStateImageView editorView, @NonNull SkyStateButton actionButton, @NonNull LoadingView loadingView, @NonNull TextView errorText, @NonNull TextView textView, @NonNull LinearLayout bubbleLayout, @NonNull SimpleDraweeView authorAvatarView, @NonNull TextView authorNameView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.asideMessageLayout = asideMessageLayout;
    this.editorView = editorView;
    this.actionButton = actionButton;
    this.loadingView = loadingView;
    this.errorText = errorText;
    this.textView = textView;
    this.bubbleLayout = bubbleLayout;
    this.authorAvatarView = authorAvatarView;
    this.authorNameView = authorNameView;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static ItemUgcDialog2AiLoadingAsideBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUgcDialog2AiLoadingAsideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root bind expects.
    // Attaching, when asked for, happens after inflation.
    View root = inflater.inflate(R.layout.item_ugc_dialog2_ai_loading_aside, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only after the root is already
    // attached to the parent.
    return bind(root);
  }

  /** Finds each kept view by its id in item_ugc_dialog2_ai_loading_aside; a missing one throws with that id's name. */
  @NonNull
  public static ItemUgcDialog2AiLoadingAsideBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break carries the failing id to the message built
    // after the block.
    missingId: {
      id = R.id.aside_message_layout;
      // Each lookup searches beneath rootView only. The assignment casts the result, so a view of
      // another class at this id throws ClassCastException instead of breaking.
      FrameLayout asideMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (asideMessageLayout == null) {
        break missingId;
      }
      id = R.id.editor_view;
      SkyStateImageView editorView = ViewBindings.findChildViewById(rootView, id);
      if (editorView == null) {
        break missingId;
      }
      // actionButton is the one camel-case id here; ids must match the layout's android:id
      // exactly.
      id = R.id.actionButton;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.loading_view;
      // The view at loading_view must be a LoadingView, or this assignment throws.
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      id = R.id.bubble_layout;
      LinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }
      // R.id constants are shared by name across layouts, so this same author_avatar_view id
      // serves the other item layouts that use it.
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
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      // Argument order follows field order. rootView must be a ConstraintLayout, or the cast
      // throws after all lookups have succeeded.
      return new ItemUgcDialog2AiLoadingAsideBinding((ConstraintLayout) rootView, asideMessageLayout, editorView, actionButton, loadingView, errorText, textView, bubbleLayout, authorAvatarView, authorNameView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if bubble_layout is absent, the six earlier children were found, the message
    // ends in id/bubble_layout, and the author and content views are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
