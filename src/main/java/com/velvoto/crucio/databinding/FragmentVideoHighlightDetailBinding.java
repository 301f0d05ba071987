/*
 * bind runs one chain of required lookups, from ai_generated_view to button_layout, and passes
 * every result to a single private constructor. It then adds two optional lookups on the finished
 * object before returning it. The required part follows the labeled-block pattern: the first
 * absent id is named through Logger2.i and null comes back. The optional part neither updates id
 * nor leads to that exit, so videoLinkView and videoLinkDividerView may be null on a returned
 * binding. Six accessor methods return existing fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.crucio.ui.widget.like.LikeV5AnimatedView;
import com.velvoto.theme.loading.LoadingView;

import li.etc.media.exoplayer.video.SimpleVideoPlayerView;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.text.ExpandableTextView;

import unnamed.Logger2;

/**
 * Binds the video highlight detail page, rooted in a FrameLayout: player and play button, author
 * row, like, comment, save and share actions, an expandable message, and loading and empty states.
 * All 30 lookups must succeed. bottomLayout, expandCollapse and expandableText are required but
 * not kept as fields.
 */
public final class FragmentVideoHighlightDetailBinding implements ViewBinding {
  /** The link to the highlight's video, shown when it has one (VideoHighlightDetailCollector). Looked up after the required views; null when the layout lacks it. */
  public View videoLinkView;

  /** The divider above the video link (VideoHighlightDetailCollector). Looked up after the required views; null when the layout lacks it. */
  public View videoLinkDividerView;

  /**
   * rootView is the same View passed to bind, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView aiGeneratedView;

  @NonNull
  public final LinearLayout authorLayout;

  @NonNull
  public final TextView authorView;

  /**
   * avatarView, backgroundView, endCoverView and coverView all share the SimpleDraweeView type in
   * the constructor. The compiler therefore does not check their argument positions.
   */
  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final SkyStateButton collectionLabelView;

  @NonNull
  public final TextView commentCountView;

  @NonNull
  public final FrameLayout commentLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LoadingView contentLoadingView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SkyStateButton likeCountView;

  @NonNull
  public final FrameLayout likeLayout;

  @NonNull
  public final LikeV5AnimatedView likeView;

  @NonNull
  public final FrameLayout maskView;

  /**
   * messageView is the ExpandableTextView itself. bind also requires expand_collapse and
   * expandable_text to be findable directly from the root.
   */
  @NonNull
  public final ExpandableTextView messageView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final SkyStateImageView playButtonView;

  @NonNull
  public final SimpleVideoPlayerView playerView;

  @NonNull
  public final AppCompatImageView saveView;

  @NonNull
  public final AppCompatImageView shareView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final SimpleDraweeView endCoverView;

  /**
   * bottomGradientView and the other plain View fields below accept any view class under their
   * ids. Callers must cast them to use subtype methods.
   */
  @NonNull
  public final View bottomGradientView;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final View bottomLightView;

  @NonNull
  public final View unlockView;

  @NonNull
  public final View countView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final View buttonLayout;

  /**
   * The constructor only assigns fields and does no lookups or checks. A fully populated binding
   * therefore comes only from bind.
   */
  private FragmentVideoHighlightDetailBinding(@NonNull FrameLayout rootView,
      @NonNull TextView aiGeneratedView, @NonNull LinearLayout authorLayout,
      @NonNull TextView authorView, @NonNull SimpleDraweeView avatarView,
      @NonNull SimpleDraweeView backgroundView, @NonNull LinearLayout bottomLayout,
      @NonNull SkyStateButton collectionLabelView, @NonNull TextView commentCountView,
      @NonNull FrameLayout commentLayout, @NonNull LinearLayout contentLayout,
      @NonNull LoadingView contentLoadingView, @NonNull EmptyView emptyView,
      @NonNull TextView expandCollapse, @NonNull TextView expandableText,
      @NonNull SkyStateButton likeCountView, @NonNull FrameLayout likeLayout,
      @NonNull LikeV5AnimatedView likeView, @NonNull FrameLayout maskView,
      @NonNull ExpandableTextView messageView, @NonNull AppCompatImageView moreView,
      @NonNull SkyStateImageView playButtonView, @NonNull SimpleVideoPlayerView playerView,
      @NonNull AppCompatImageView saveView, @NonNull AppCompatImageView shareView,
      @NonNull MaterialToolbar toolbar, @NonNull SimpleDraweeView endCoverView,
      @NonNull View bottomGradientView, @NonNull View placeholderView,
      @NonNull View bottomLightView, @NonNull View unlockView, @NonNull View countView, @NonNull SimpleDraweeView coverView, @NonNull View buttonLayout) {
    this.rootView = rootView;
    this.aiGeneratedView = aiGeneratedView;
    this.authorLayout = authorLayout;
    this.authorView = authorView;
    this.avatarView = avatarView;
    this.backgroundView = backgroundView;
    this.collectionLabelView = collectionLabelView;
    this.commentCountView = commentCountView;
    this.commentLayout = commentLayout;
    this.contentLayout = contentLayout;
    this.contentLoadingView = contentLoadingView;
    this.emptyView = emptyView;
    this.likeCountView = likeCountView;
    this.likeLayout = likeLayout;
    this.likeView = likeView;
    this.maskView = maskView;
    this.messageView = messageView;
    this.moreView = moreView;
    this.playButtonView = playButtonView;
    this.playerView = playerView;
    this.saveView = saveView;
    this.shareView = shareView;
    this.toolbar = toolbar;
    this.endCoverView = endCoverView;
    this.bottomGradientView = bottomGradientView;
    this.placeholderView = placeholderView;
    this.bottomLightView = bottomLightView;
    this.unlockView = unlockView;
    this.countView = countView;
    this.coverView = coverView;
    this.buttonLayout = buttonLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoHighlightDetailBinding bind(@NonNull View rootView) {
    // id always holds the most recently attempted required id. The optional lookups after the
    // constructor never assign it.
    int id;
    missingId: {
      id = R.id.ai_generated_view;
      TextView aiGeneratedView = ViewBindings.findChildViewById(rootView, id);
      if (aiGeneratedView == null) {
        break missingId;
      }

      id = R.id.author_layout;
      LinearLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.author_view;
      TextView authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.collection_label_view;
      SkyStateButton collectionLabelView = ViewBindings.findChildViewById(rootView, id);
      if (collectionLabelView == null) {
        break missingId;
      }

      id = R.id.comment_count_view;
      TextView commentCountView = ViewBindings.findChildViewById(rootView, id);
      if (commentCountView == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      FrameLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_loading_view;
      LoadingView contentLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // For example, if expand_collapse is absent, bind stops here with id at
      // R.id.expand_collapse. The twelve lookups before it have run, but like_count_view and every
      // id after it are never tried.
      id = R.id.expand_collapse;
      TextView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.like_count_view;
      SkyStateButton likeCountView = ViewBindings.findChildViewById(rootView, id);
      if (likeCountView == null) {
        break missingId;
      }

      id = R.id.like_layout;
      FrameLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.like_view;
      LikeV5AnimatedView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.mask_view;
      FrameLayout maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.message_view;
      ExpandableTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.play_button_view;
      SkyStateImageView playButtonView = ViewBindings.findChildViewById(rootView, id);
      if (playButtonView == null) {
        break missingId;
      }

      id = R.id.player_view;
      SimpleVideoPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.save_view;
      AppCompatImageView saveView = ViewBindings.findChildViewById(rootView, id);
      if (saveView == null) {
        break missingId;
      }

      id = R.id.share_view;
      AppCompatImageView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.end_cover_view;
      SimpleDraweeView endCoverView = ViewBindings.findChildViewById(rootView, id);
      if (endCoverView == null) {
        break missingId;
      }

      id = R.id.bottom_gradient_view;
      View bottomGradientView = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradientView == null) {
        break missingId;
      }

      id = R.id.placeholder_view;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.bottom_light_view;
      View bottomLightView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLightView == null) {
        break missingId;
      }

      id = R.id.unlock_view;
      View unlockView = ViewBindings.findChildViewById(rootView, id);
      if (unlockView == null) {
        break missingId;
      }

      id = R.id.count_view;
      View countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.button_layout;
      // button_layout is the last required id. A binding object is created only after it is found.
      View buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // The argument order must match the constructor's 31 parameters. Several neighbours share a
      // type (moreView, saveView and shareView; expandCollapse and expandableText), so a swap
      // would still compile but wire the wrong view.
      FragmentVideoHighlightDetailBinding binding = new FragmentVideoHighlightDetailBinding((FrameLayout) rootView, aiGeneratedView,
          authorLayout, authorView, avatarView, backgroundView, bottomLayout, collectionLabelView,
          commentCountView, commentLayout, contentLayout, contentLoadingView, emptyView,
          expandCollapse, expandableText, likeCountView, likeLayout, likeView, maskView,
          messageView, moreView, playButtonView, playerView, saveView, shareView, toolbar, endCoverView,
          bottomGradientView, placeholderView, bottomLightView, unlockView, countView, coverView, buttonLayout);
      // These optional lookups run on the finished binding and leave id untouched. An absent
      // video_link_view therefore leaves the field null and is never reported through Logger2.i.
      binding.videoLinkView = ViewBindings.findChildViewById(rootView, R.id.video_link_view);
      // Both optional fields are public and not final, so code holding the binding can replace
      // them after bind returns.
      binding.videoLinkDividerView = ViewBindings.findChildViewById(rootView, R.id.video_link_divider_view);
      return binding;
    }
    // This line is reached only from a break in the required chain, with id naming the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
      return null;
  }

  /** Callers read moreView under the name moreButton. */
  @NonNull
  public AppCompatImageView getMoreButton() {
    return moreView;
  }

  /** Callers read commentLayout under the name commentView. */
  @NonNull
  public FrameLayout getCommentView() {
    return commentLayout;
  }

  /** Callers read playerView under the name videoPlayer. */
  @NonNull
  public SimpleVideoPlayerView getVideoPlayer() {
    // getVideoPlayer returns the playerView instance itself, so player state set through either
    // name is shared.
    return playerView;
  }

  /** Callers read playButtonView under the name playIconView. */
  @NonNull
  public SkyStateImageView getPlayIconView() {
    return playButtonView;
  }

  /** Callers read contentLoadingView under the name loadingView. */
  @NonNull
  public LoadingView getLoadingView() {
    return contentLoadingView;
  }

  /** Callers read toolbar under the name topBar. */
  @NonNull
  public MaterialToolbar getTopBar() {
    // getTopBar hands out the toolbar field directly. Menus or titles set through it change the
    // same MaterialToolbar that the toolbar field refers to.
    return toolbar;
  }
}
