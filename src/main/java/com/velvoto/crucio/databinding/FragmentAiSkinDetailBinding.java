/*
 * Holds typed references to the views of the AI skin detail screen so callers can reach them
 * without repeated id lookups. The static bind method is the only way to build an instance,
 * because the constructor is private and only bind calls it. bind looks up each required id
 * beneath the given root and stops at the first one that is absent. It then either returns a
 * filled binding or logs the missing id's resource name and returns null. The constructor copies
 * the found views into public final fields, so a binding never changes after bind returns, and the
 * getters at the end hand out some of those same fields under second names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.crucio.ui.widget.like.LikeV5AnimatedView;

import li.etc.media.exoplayer.video.SimpleVideoPlayerView;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class FragmentAiSkinDetailBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SkyStateButton actionView;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final AppCompatImageView closeView;

  /**
   * Filled from the view found under the content_layout id, not from a content_view id.
   */
  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final CardFrameLayout coverLayout;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final AppCompatImageView editView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SkyStateButton flipView;

  /**
   * A Guideline only positions other views and draws nothing, yet bind still fails when it is
   * absent.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final CardFrameLayout infoLayout;

  @NonNull
  public final SkyStateImageView labelView;

  @NonNull
  public final SkyStateButton likeCountView;

  @NonNull
  public final CardLinearLayout likeLayout;

  @NonNull
  public final LikeV5AnimatedView likeView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final SimpleVideoPlayerView playerView;

  @NonNull
  public final SkyStateButton priceView;

  @NonNull
  public final SkyStateButton saleView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final SkyStateImageView tipView;

  @NonNull
  public final FrameLayout toolbar;

  /**
   * Private, so every instance comes from bind, which has already checked every argument for null.
   * The argument order in that call must match this list exactly. Several parameters share a type
   * (actionView, flipView, likeCountView, priceView and saleView are all SkyStateButton), so a
   * swap would still compile and silently put the wrong view in a field.
   */
  private FragmentAiSkinDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SkyStateButton actionView, @NonNull TextView authorView,
      @NonNull SimpleDraweeView backgroundView, @NonNull LinearLayout bottomBar,
      @NonNull AppCompatImageView closeView, @NonNull NestedScrollView contentLayout,
      @NonNull CardFrameLayout coverLayout, @NonNull SimpleDraweeView coverView,
      @NonNull TextView descView, @NonNull AppCompatImageView editView,
      @NonNull EmptyView emptyView, @NonNull SkyStateButton flipView,
      @NonNull Guideline guidelineBottom, @NonNull CardFrameLayout infoLayout,
      @NonNull SkyStateImageView labelView, @NonNull SkyStateButton likeCountView,
      @NonNull CardLinearLayout likeLayout, @NonNull LikeV5AnimatedView likeView,
      @NonNull TextView nameView, @NonNull SimpleVideoPlayerView playerView,
      @NonNull SkyStateButton priceView, @NonNull SkyStateButton saleView,
      @NonNull TextView timeView, @NonNull SkyStateImageView tipView, @NonNull TextView titleView,
      @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.authorView = authorView;
    this.backgroundView = backgroundView;
    this.closeView = closeView;
    // The content_layout view lands in the field named contentView.
    this.contentView = contentLayout;
    this.coverLayout = coverLayout;
    this.coverView = coverView;
    this.descView = descView;
    this.editView = editView;
    this.emptyView = emptyView;
    this.flipView = flipView;
    this.guidelineBottom = guidelineBottom;
    this.infoLayout = infoLayout;
    this.labelView = labelView;
    this.likeCountView = likeCountView;
    this.likeLayout = likeLayout;
    this.likeView = likeView;
    this.nameView = nameView;
    this.playerView = playerView;
    this.priceView = priceView;
    this.saleView = saleView;
    this.timeView = timeView;
    this.tipView = tipView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Because bind passes its own argument as the root, this is the exact view that bind received.
    return rootView;
  }

  /**
   * Returns null instead of throwing when a view is missing, so callers must check the result
   * before use. rootView must be a ConstraintLayout, or the cast at the end throws
   * ClassCastException, but only after every lookup has succeeded.
   */
  public static FragmentAiSkinDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any failed lookup jumps straight to the logging code below with id still set. The block's
    // last statement returns, so the code after it runs only through a break.
    missingId: {
      // Lookups run in alphabetical id order, which fixes which id gets reported. If both
      // close_view and tip_view are missing, close_view is found absent first and is the only one
      // logged.
      id = R.id.action_view;
      SkyStateButton actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.author_view;
      TextView authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      // The generic lookup result is assigned to the declared type. A view of another class under
      // this id therefore throws ClassCastException here rather than producing null.
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      NestedScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cover_layout;
      CardFrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.edit_view;
      AppCompatImageView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.flip_view;
      SkyStateButton flipView = ViewBindings.findChildViewById(rootView, id);
      if (flipView == null) {
        break missingId;
      }

      // Guideline is a View subclass, so it is found the same way as the visible views.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.info_layout;
      CardFrameLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.label_view;
      SkyStateImageView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.like_count_view;
      SkyStateButton likeCountView = ViewBindings.findChildViewById(rootView, id);
      if (likeCountView == null) {
        break missingId;
      }

      id = R.id.like_layout;
      CardLinearLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.like_view;
      LikeV5AnimatedView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.player_view;
      SimpleVideoPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.price_view;
      SkyStateButton priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.sale_view;
      SkyStateButton saleView = ViewBindings.findChildViewById(rootView, id);
      if (saleView == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.tip_view;
      SkyStateImageView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      // Like bottom_bar, title_view must be present for bind to succeed and is passed to the
      // constructor.
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // toolbar is the last required id; getting past this check means every lookup found its
      // view.
      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, once all lookups have passed.
      return new FragmentAiSkinDetailBinding((ConstraintLayout) rootView, actionView, authorView,
          backgroundView, bottomBar, closeView, contentLayout, coverLayout, coverView, descView,
          editView, emptyView, flipView, guidelineBottom, infoLayout, labelView, likeCountView,
          likeLayout, likeView, nameView, playerView, priceView, saleView, timeView, tipView,
          titleView, toolbar);
    }
    // id still holds the value from the lookup that failed. getResourceName turns it into the
    // package:type/entry form, so the log names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Null is the only failure signal; nothing is thrown for a missing view.
    return null;
  }

  /** Callers read contentView under the name contentLayout. */
  @NonNull
  public NestedScrollView getContentLayout() {
    return contentView;
  }

  /** Callers read coverLayout under the name frontCard. */
  @NonNull
  public CardFrameLayout getFrontCard() {
    return coverLayout;
  }

  /** Callers read infoLayout under the name backCard. */
  @NonNull
  public CardFrameLayout getBackCard() {
    return infoLayout;
  }

  /** Callers read coverView, the cover that hides once the video renders, under the name videoCoverView. */
  @NonNull
  public SimpleDraweeView getVideoCoverView() {
    // Returns the coverView field object itself; no new view is made.
    return coverView;
  }

  /** Callers read actionView under the name confirmButton. */
  @NonNull
  public SkyStateButton getConfirmButton() {
    return actionView;
  }
}
