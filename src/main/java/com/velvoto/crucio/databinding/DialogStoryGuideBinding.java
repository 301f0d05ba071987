/*
 * Binds a guide dialog rooted in a FrameLayout, with a content card, a card frame, a video player,
 * a page indicator, a title and a done button. bind finds six ids beneath the root in order and
 * returns a populated instance only if all of them exist. Otherwise it logs the first missing id's
 * resource name through Logger2.fail and returns null. getButton is a second name for doneView.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.media.exoplayer.video.SimpleVideoPlayerView;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import me.relex.circleindicator.CircleIndicator2;

import unnamed.Logger2;

public final class DialogStoryGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardLinearLayout contentLayout;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final CircleIndicator2 indicatorView;

  @NonNull
  public final SimpleVideoPlayerView playerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final CardFrameLayout cardLayout;

  private DialogStoryGuideBinding(@NonNull FrameLayout rootView,
      @NonNull CardLinearLayout contentLayout, @NonNull AppStyleButton doneView,
      @NonNull CircleIndicator2 indicatorView, @NonNull SimpleVideoPlayerView playerView,
      @NonNull TextView titleView, @NonNull CardFrameLayout cardLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.doneView = doneView;
    this.indicatorView = indicatorView;
    this.playerView = playerView;
    this.titleView = titleView;
    this.cardLayout = cardLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static DialogStoryGuideBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the failed lookup. For example, with only card_layout absent, the five
    // earlier checks pass and the message names card_layout, the last id searched.
    missingId: {
      id = R.id.content_layout;
      // This lookup returns the view typed as CardLinearLayout, while card_layout below is typed
      // as CardFrameLayout. Both must be present beneath the root.
      CardLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      CircleIndicator2 indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.player_view;
      SimpleVideoPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.card_layout;
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // The FrameLayout cast is the one precondition that no lookup tests; a different root type
      // throws ClassCastException here.
      return new DialogStoryGuideBinding((FrameLayout) rootView, contentLayout, doneView,
          indicatorView, playerView, titleView, cardLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read doneView under the name button. */
  @NonNull
  public AppStyleButton getButton() {
    // Returns the doneView field itself, so a listener set through getButton lands on the same
    // button.
    return doneView;
  }
}
