/*
 * Binds an inflated comment row, whose root must be a LinearLayout, to typed references for its
 * child views, so callers can fill them without repeated lookups. The bind method looks up each
 * required child in a fixed order and wraps the like layout in its own nested binding. It then
 * either returns a binding that holds all of these references or throws an exception naming the
 * first id it could not find. After that the instance only holds the references, and its two
 * getters hand back the root and the expandable content view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.text.ExpandableTextView;

public final class IncludeMomentCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateButton replyButton;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final SimpleDraweeView avatarView;

  /**
   * Holds a nested binding rather than a plain View, built by IncludeCommonLikeLayoutBinding.bind
   * on the found child, so the like layout's inner views are reached through it.
   */
  @NonNull
  public final IncludeCommonLikeLayoutBinding likeLayout;

  @NonNull
  public final ExpandableTextView contentView;

  @NonNull
  public final SkyStateButton moreButton;

  @NonNull
  public final SkyStateButton storyCollectionView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView commentReplyQuoteView;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already passed
   * its null check by the time it is stored.
   */
  private IncludeMomentCommentBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton replyButton, @NonNull TextView nameView, @NonNull TextView timeView,
      @NonNull SimpleDraweeView avatarView, @NonNull IncludeCommonLikeLayoutBinding likeLayout,
      @NonNull ExpandableTextView contentView, @NonNull SkyStateButton moreButton, @NonNull SkyStateButton storyCollectionView, @NonNull SimpleDraweeView imageView, @NonNull TextView commentReplyQuoteView) {
    this.rootView = rootView;
    this.replyButton = replyButton;
    this.nameView = nameView;
    this.timeView = timeView;
    this.avatarView = avatarView;
    this.likeLayout = likeLayout;
    this.contentView = contentView;
    this.moreButton = moreButton;
    this.storyCollectionView = storyCollectionView;
    this.imageView = imageView;
    this.commentReplyQuoteView = commentReplyQuoteView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, typed as LinearLayout, which narrows the View
    // return type that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static IncludeMomentCommentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Each failed lookup breaks out of this block, skipping the return, so control falls through
    // to the throw below with id still holding the id just tried. For example, if the name view is
    // absent, id stays R.id.nameView and the message names that resource.
    missingId: {
      id = R.id.replyButton;
      SkyStateButton replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.imageView;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.likeLayout;
      View likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it never receives null, and an
      // exception it throws for its own missing children propagates out of this method.
      IncludeCommonLikeLayoutBinding binding_likeLayout = IncludeCommonLikeLayoutBinding.bind(likeLayout);

      id = R.id.contentView;
      ExpandableTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.moreButton;
      SkyStateButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.story_collection_view;
      SkyStateButton storyCollectionView = ViewBindings.findChildViewById(rootView, id);
      if (storyCollectionView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.comment_reply_quote_view;
      TextView commentReplyQuoteView = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyQuoteView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type fails here with
      // ClassCastException, even after every lookup has succeeded.
      return new IncludeMomentCommentBinding((LinearLayout) rootView, replyButton, nameView,
          timeView, avatarView, binding_likeLayout, contentView, moreButton, storyCollectionView, imageView, commentReplyQuoteView);
    }
    // getResourceName turns the numeric id into its resource name so that the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read contentView under the name momentExpandableView. */
  @NonNull
  public ExpandableTextView getMomentExpandableView() {
    return contentView;
  }
}
