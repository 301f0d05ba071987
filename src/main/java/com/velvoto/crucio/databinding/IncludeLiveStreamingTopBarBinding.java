/*
 * Binds the top bar's header controls, texts, viewer list and card container into typed, non-null
 * references. Only bind is offered, so the caller supplies an already inflated view, which must be
 * a ConstraintLayout because bind casts it to that type. Each child is looked up in turn, and the
 * first missing one aborts binding with its resource name. Otherwise the private constructor
 * stores every reference.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.live.view.LiveViewerRecyclerView;
import com.velvoto.crucio.live.view.MarqueeTextView;
import com.velvoto.crucio.live.view.follow.LiveRoomFollowButton;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardConstraintLayout;

public final class IncludeLiveStreamingTopBarBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot can return that type and callers can use
   * constraint-specific APIs without casting.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CyveNia actionButton;

  @NonNull
  public final CardConstraintLayout cardLayout;

  @NonNull
  public final SkyStateImageView closeButton;

  @NonNull
  public final LiveRoomFollowButton followButton;

  @NonNull
  public final MarqueeTextView marqueeText;

  @NonNull
  public final SkyStateImageView shareButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LiveViewerRecyclerView viewerList;

  @NonNull
  public final TextView descView;

  /**
   * Private; bind calls it only after all ten child lookups succeed, so none of these fields is
   * ever null.
   */
  private IncludeLiveStreamingTopBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull SkyStateImageView closeButton, @NonNull Barrier barrier,
      @NonNull TextView titleText, @NonNull LiveRoomFollowButton followButton,
      @NonNull SkyStateImageView shareButton, @NonNull MarqueeTextView marqueeText,
      @NonNull CyveNia actionButton, @NonNull LiveViewerRecyclerView viewerList,
      @NonNull CardConstraintLayout cardLayout,
      @NonNull TextView descView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.barrier = barrier;
    this.titleText = titleText;
    this.followButton = followButton;
    this.shareButton = shareButton;
    this.marqueeText = marqueeText;
    this.actionButton = actionButton;
    this.viewerList = viewerList;
    this.cardLayout = cardLayout;
    this.descView = descView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveStreamingTopBarBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Lookups run in this fixed order and the first null one ends the block, so when several views
    // are absent only the earliest is reported.
    missingId: {
      id = 2131362068;
      SkyStateImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131362091;
      // The barrier is a layout helper, yet it is found and checked like any other child, so
      // removing it from the layout makes binding fail.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = 2131362517;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362846;
      LiveRoomFollowButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = 2131364006;
      SkyStateImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = 2131364073;
      MarqueeTextView marqueeText = ViewBindings.findChildViewById(rootView, id);
      if (marqueeText == null) {
        break missingId;
      }

      id = 2131365510;
      CyveNia actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131365511;
      LiveViewerRecyclerView viewerList = ViewBindings.findChildViewById(rootView, id);
      if (viewerList == null) {
        break missingId;
      }

      id = 2131365512;
      CardConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }
      // The cast happens only after every child has been found, so a root of any other type throws
      // ClassCastException here rather than a missing-view error.
      return new IncludeLiveStreamingTopBarBinding((ConstraintLayout) rootView, closeButton,
          barrier, titleText, followButton, shareButton, marqueeText, actionButton, viewerList,
          cardLayout, descView);
    }
    // Reached only through a break, never after the return above, with id holding the lookup that
    // came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
