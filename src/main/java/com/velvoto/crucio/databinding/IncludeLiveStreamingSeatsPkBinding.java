/*
 * Binds the views of the live-streaming PK seats layout into one object of typed, non-null
 * references. inflate adds the layout's views to a given parent and then calls bind on that
 * parent, so the parent itself becomes the root. bind looks up each required child by id, one at a
 * time, and stops at the first absent one by throwing with that view's resource name. The private
 * constructor runs only when every lookup succeeds, so a built binding never holds a null field.
 * The progress-info section is held as its own nested binding rather than as a raw view.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.live.view.LivePKRankLayout;
import com.velvoto.crucio.live.view.LivePkFloatBuffAnimView;
import com.velvoto.crucio.live.view.LiveSeatView;
import com.velvoto.crucio.live.view.LiveSeatsLayout;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;

public final class IncludeLiveStreamingSeatsPkBinding implements ViewBinding {
  /**
   * When built through inflate, this is the parent that was passed in, not a view created from the
   * layout, so it is typed only as View.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LivePKRankLayout opponentRank;

  /**
   * Holds the binding of an included layout, so its views are reached through that binding's
   * fields rather than through this class.
   */
  @NonNull
  public final IncludeLivePkProgressInfoBinding progressInfo;

  @NonNull
  public final LivePKRankLayout rankLayout;

  @NonNull
  public final ImageView rightAvatar;

  @NonNull
  public final CyveNia actionButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView pkBadge;

  @NonNull
  public final LivePkFloatBuffAnimView floatBuffAnim;

  @NonNull
  public final TextView opponentText;

  @NonNull
  public final LinearLayout opponentInfo;

  @NonNull
  public final LiveSeatsLayout opponentSeats;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final SkyStateButton opponentButton;

  @NonNull
  public final ConstraintLayout opponentContent;

  @NonNull
  public final Guideline opponentGuideline;

  @NonNull
  public final LiveSeatView opponentSeat;

  @NonNull
  public final TextView pkTitle;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView leftAvatar;

  @NonNull
  public final SkyStateButton stateButton;

  @NonNull
  public final LiveSeatsLayout seatsLayout;

  @NonNull
  public final ImageView effectImage;

  @NonNull
  public final LiveSeatView seatView;

  @NonNull
  public final TextView countDownView;

  @NonNull
  public final ImageView livePkStatusImageView;

  @NonNull
  public final TextView livePkStatusView;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; it only copies each reference into its final field.
   */
  private IncludeLiveStreamingSeatsPkBinding(@NonNull View rootView,
      @NonNull LivePKRankLayout opponentRank, @NonNull IncludeLivePkProgressInfoBinding progressInfo,
      @NonNull LivePKRankLayout rankLayout, @NonNull ImageView rightAvatar,
      @NonNull CyveNia actionButton, @NonNull Guideline guideline,
      @NonNull AppCompatImageView pkBadge, @NonNull LivePkFloatBuffAnimView floatBuffAnim,
      @NonNull TextView opponentText, @NonNull LinearLayout opponentInfo,
      @NonNull LiveSeatsLayout opponentSeats, @NonNull TextView scoreText,
      @NonNull SkyStateButton opponentButton, @NonNull ConstraintLayout opponentContent,
      @NonNull Guideline opponentGuideline, @NonNull LiveSeatView opponentSeat,
      @NonNull TextView pkTitle, @NonNull LinearLayout infoLayout, @NonNull TextView timeText,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView leftAvatar,
      @NonNull SkyStateButton stateButton, @NonNull LiveSeatsLayout seatsLayout,
      @NonNull ImageView effectImage, @NonNull LiveSeatView seatView, @NonNull TextView countDownView, @NonNull ImageView livePkStatusImageView, @NonNull TextView livePkStatusView) {
    this.rootView = rootView;
    this.opponentRank = opponentRank;
    this.progressInfo = progressInfo;
    this.rankLayout = rankLayout;
    this.rightAvatar = rightAvatar;
    this.actionButton = actionButton;
    this.guideline = guideline;
    this.pkBadge = pkBadge;
    this.floatBuffAnim = floatBuffAnim;
    this.opponentText = opponentText;
    this.opponentInfo = opponentInfo;
    this.opponentSeats = opponentSeats;
    this.scoreText = scoreText;
    this.opponentButton = opponentButton;
    this.opponentContent = opponentContent;
    this.opponentGuideline = opponentGuideline;
    this.opponentSeat = opponentSeat;
    this.pkTitle = pkTitle;
    this.infoLayout = infoLayout;
    this.timeText = timeText;
    this.contentLayout = contentLayout;
    this.leftAvatar = leftAvatar;
    this.stateButton = stateButton;
    this.seatsLayout = seatsLayout;
    this.effectImage = effectImage;
    this.seatView = seatView;
    this.countDownView = countDownView;
    this.livePkStatusImageView = livePkStatusImageView;
    this.livePkStatusView = livePkStatusView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Attaches the layout's views directly to parent instead of returning a detached view, so the
   * result's root is parent and any views parent already held stay beside them. The explicit null
   * check makes a null parent fail with the message "parent" before the inflater is reached.
   */
  @NonNull
  public static IncludeLiveStreamingSeatsPkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching is required here because bind searches parent's descendants, and views inflated
    // without a parent to attach to would not be found there.
    inflater.inflate(R.layout.include_live_streaming_seats_pk, parent);
    return IncludeLiveStreamingSeatsPkBinding.bind(parent);
  }

  @NonNull
  public static IncludeLiveStreamingSeatsPkBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // A break leaves this block with id still set to the failed lookup. Because lookups run in
    // sequence and stop at the first null, only the earliest missing view in this order is
    // reported, even when later ones are missing too.
    missingId: {
      id = 2131362081;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when nothing matches. The result is typed through the method's
      // generic return, so a view with this id but another class throws ClassCastException at this
      // assignment.
      AppCompatImageView pkBadge = ViewBindings.findChildViewById(rootView, id);
      if (pkBadge == null) {
        break missingId;
      }

      id = 2131362452;
      TextView pkTitle = ViewBindings.findChildViewById(rootView, id);
      if (pkTitle == null) {
        break missingId;
      }

      id = 2131362475;
      LiveSeatsLayout seatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (seatsLayout == null) {
        break missingId;
      }

      id = 2131362479;
      LiveSeatView seatView = ViewBindings.findChildViewById(rootView, id);
      if (seatView == null) {
        break missingId;
      }

      id = 2131362480;
      LivePKRankLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = 2131362481;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131362483;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = 2131362484;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362837;
      LivePkFloatBuffAnimView floatBuffAnim = ViewBindings.findChildViewById(rootView, id);
      if (floatBuffAnim == null) {
        break missingId;
      }

      id = 2131362915;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131363838;
      CyveNia actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131363839;
      ImageView leftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftAvatar == null) {
        break missingId;
      }

      id = 2131363840;
      ImageView rightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rightAvatar == null) {
        break missingId;
      }

      id = 2131363842;
      SkyStateButton stateButton = ViewBindings.findChildViewById(rootView, id);
      if (stateButton == null) {
        break missingId;
      }

      id = 2131363843;
      ImageView effectImage = ViewBindings.findChildViewById(rootView, id);
      if (effectImage == null) {
        break missingId;
      }

      id = 2131363844;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131364192;
      LiveSeatsLayout opponentSeats = ViewBindings.findChildViewById(rootView, id);
      if (opponentSeats == null) {
        break missingId;
      }

      id = 2131364194;
      LiveSeatView opponentSeat = ViewBindings.findChildViewById(rootView, id);
      if (opponentSeat == null) {
        break missingId;
      }

      id = 2131364195;
      LivePKRankLayout opponentRank = ViewBindings.findChildViewById(rootView, id);
      if (opponentRank == null) {
        break missingId;
      }

      id = 2131364196;
      LinearLayout opponentInfo = ViewBindings.findChildViewById(rootView, id);
      if (opponentInfo == null) {
        break missingId;
      }

      id = 2131364197;
      SkyStateButton opponentButton = ViewBindings.findChildViewById(rootView, id);
      if (opponentButton == null) {
        break missingId;
      }

      id = 2131364199;
      TextView opponentText = ViewBindings.findChildViewById(rootView, id);
      if (opponentText == null) {
        break missingId;
      }

      id = 2131364200;
      ConstraintLayout opponentContent = ViewBindings.findChildViewById(rootView, id);
      if (opponentContent == null) {
        break missingId;
      }

      id = 2131364378;
      Guideline opponentGuideline = ViewBindings.findChildViewById(rootView, id);
      if (opponentGuideline == null) {
        break missingId;
      }

      id = 2131364379;
      // Looked up only as a plain View; the next step turns it into the nested binding stored in
      // the progressInfo field.
      View progressInfo = ViewBindings.findChildViewById(rootView, id);
      if (progressInfo == null) {
        break missingId;
      }
      // This call runs before the last three lookups, so anything it throws surfaces before their
      // absence would be checked.
      IncludeLivePkProgressInfoBinding binding_progressInfo = IncludeLivePkProgressInfoBinding.bind(progressInfo);

      // These last three ids come from R constants while the others are numeric literals; both are
      // resource ids and are checked the same way.
      id = R.id.count_down_view;
      TextView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.live_pk_status_image_view;
      ImageView livePkStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (livePkStatusImageView == null) {
        break missingId;
      }

      id = R.id.live_pk_status_view;
      TextView livePkStatusView = ViewBindings.findChildViewById(rootView, id);
      if (livePkStatusView == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null. The arguments follow the
      // constructor's parameter order, which differs from the lookup order, so a new view must be
      // added in matching positions in both places.
      return new IncludeLiveStreamingSeatsPkBinding(rootView, opponentRank, binding_progressInfo,
          rankLayout, rightAvatar, actionButton, guideline, pkBadge, floatBuffAnim, opponentText,
          opponentInfo, opponentSeats, scoreText, opponentButton, opponentContent,
          opponentGuideline, opponentSeat, pkTitle, infoLayout, timeText, contentLayout, leftAvatar,
          stateButton, seatsLayout, effectImage, seatView, countDownView, livePkStatusImageView, livePkStatusView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so binding fails at once instead of
    // yielding an object with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read progressInfo under the name progressInfoView. */
  @NonNull
  public IncludeLivePkProgressInfoBinding getProgressInfoView() {
    // Returns the field itself, so both names reach the same nested binding and the same views.
    return progressInfo;
  }

  /** Callers read floatBuffAnim under the name floatBuffView. */
  @NonNull
  public LivePkFloatBuffAnimView getFloatBuffView() {
    return floatBuffAnim;
  }

  /** Callers read actionButton under the name livePkBuffStatusView. */
  @NonNull
  public CyveNia getLivePkBuffStatusView() {
    return actionButton;
  }
}
