/*
 * Binds a guide dialog rooted in a FrameLayout that holds a video player, a page indicator, a
 * title and a done button. bind requires five ids to be found beneath the root, in order, starting
 * with content_layout. On success it returns an instance; otherwise it logs the first missing id's
 * resource name via Logger2.fail and returns null.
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
import li.etc.skywidget.cardlayout.CardLinearLayout;

import me.relex.circleindicator.CircleIndicator2;

import unnamed.Logger2;

public final class DialogStory3GuideTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final CircleIndicator2 indicatorView;

  @NonNull
  public final SimpleVideoPlayerView playerView;

  @NonNull
  public final TextView titleView;

  private DialogStory3GuideTextBinding(@NonNull FrameLayout rootView,
      @NonNull CardLinearLayout contentLayout, @NonNull AppStyleButton doneView,
      @NonNull CircleIndicator2 indicatorView, @NonNull SimpleVideoPlayerView playerView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.doneView = doneView;
    this.indicatorView = indicatorView;
    this.playerView = playerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static DialogStory3GuideTextBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was missing.
    // For example, with player_view absent, content_layout, done_view and indicator_view pass and
    // title_view is never searched.
    missingId: {
      id = R.id.content_layout;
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

      // bind succeeds only if rootView is a FrameLayout; any other root type makes this cast throw
      // ClassCastException.
      return new DialogStory3GuideTextBinding((FrameLayout) rootView, contentLayout, doneView,
          indicatorView, playerView, titleView);
    }
    // The resource name of the failed id, in package:id/entry form, goes into the message passed
    // to Logger2.fail.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
