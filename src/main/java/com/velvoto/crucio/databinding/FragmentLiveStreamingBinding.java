/*
 * Binds a ConstraintLayout-rooted screen made of six plain views and eight included sub-layouts.
 * Each sub-layout is stored as its own binding object instead of as a View. bind finds each of the
 * fourteen children in a fixed order; for an included child it immediately runs that sub-layout's
 * bind on the found view. It throws at the first child missing. The getters after bind give other
 * names to existing fields and return the same objects, so either name reaches one shared
 * instance.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.live.view.LiveMusicView;

import li.etc.skywidget.button.SkyStateButton;

public final class FragmentLiveStreamingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SkyStateButton startButton;

  /**
   * Holds the result of IncludeLiveStreamingBottomBarBinding.bind on the child found by id, not
   * the child view itself. The other Include-typed fields work the same way.
   */
  @NonNull
  public final IncludeLiveStreamingBottomBarBinding bottomBar;

  @NonNull
  public final IncludeLiveStreamingChatBinding chat;

  @NonNull
  public final Space spacer;

  @NonNull
  public final IncludeLiveStreamingGiftTaskBinding giftTask;

  /**
   * Guidelines are views in the tree too, so a layout lacking either guideline id makes bind fail
   * like any other missing child.
   */
  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final IncludeLiveStreamingChatInputBarBinding chatInputBar;

  @NonNull
  public final FrameLayout effectLayout;

  @NonNull
  public final LiveMusicView musicView;

  /**
   * reconnectBinding and secondReconnectBinding share one type but come from two different ids, so
   * they are separate binding objects over separate included views.
   */
  @NonNull
  public final IncludeLiveStreamingReconnectBinding reconnectBinding;

  @NonNull
  public final IncludeLiveStreamingReconnectBinding secondReconnectBinding;

  @NonNull
  public final IncludeLiveStreamingSeatsBinding seats;

  @NonNull
  public final IncludeLiveStreamingTopBarBinding topBar;

  /**
   * Private; bind is the only caller and passes already-built nested bindings, never raw views,
   * for the include fields.
   */
  private FragmentLiveStreamingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SkyStateButton startButton, @NonNull IncludeLiveStreamingBottomBarBinding bottomBar,
      @NonNull IncludeLiveStreamingChatBinding chat, @NonNull Space spacer,
      @NonNull IncludeLiveStreamingGiftTaskBinding giftTask, @NonNull Guideline topGuideline,
      @NonNull Guideline bottomGuideline, @NonNull IncludeLiveStreamingChatInputBarBinding chatInputBar,
      @NonNull FrameLayout effectLayout, @NonNull LiveMusicView musicView,
      @NonNull IncludeLiveStreamingReconnectBinding reconnectBinding,
      @NonNull IncludeLiveStreamingReconnectBinding secondReconnectBinding,
      @NonNull IncludeLiveStreamingSeatsBinding seats,
      @NonNull IncludeLiveStreamingTopBarBinding topBar) {
    this.rootView = rootView;
    this.startButton = startButton;
    this.bottomBar = bottomBar;
    this.chat = chat;
    this.spacer = spacer;
    this.giftTask = giftTask;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
    this.chatInputBar = chatInputBar;
    this.effectLayout = effectLayout;
    this.musicView = musicView;
    this.reconnectBinding = reconnectBinding;
    this.secondReconnectBinding = secondReconnectBinding;
    this.seats = seats;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveStreamingBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id so the error can name it.
    int id;
    // Because the block ends in a return, the statements after its closing brace run only after a
    // break, which means only when a lookup returned null.
    missingId: {
      // id is reassigned before every lookup so it names the failing view at a break. If the
      // seventh lookup, for bottomGuideline, fails, id holds that lookup's value and the earlier
      // six are overwritten.
      id = 2131361962;
      SkyStateButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = 2131362220;
      // Looked up as a plain View because only the nested binding built from it is stored.
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // Nested bind runs as soon as its container is found. Any exception it throws propagates out
      // of this method before the later lookups run, so a fault inside the included layout can
      // surface here instead of the missing-view error.
      IncludeLiveStreamingBottomBarBinding bottomBarBinding = IncludeLiveStreamingBottomBarBinding.bind(bottomBar);

      id = 2131362310;
      View chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }
      IncludeLiveStreamingChatBinding chatBinding = IncludeLiveStreamingChatBinding.bind(chat);

      id = 2131362791;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = 2131362883;
      View giftTask = ViewBindings.findChildViewById(rootView, id);
      if (giftTask == null) {
        break missingId;
      }
      IncludeLiveStreamingGiftTaskBinding giftTaskBinding = IncludeLiveStreamingGiftTaskBinding.bind(giftTask);

      id = 2131362914;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = 2131362920;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = 2131362986;
      View chatInputBar = ViewBindings.findChildViewById(rootView, id);
      if (chatInputBar == null) {
        break missingId;
      }
      IncludeLiveStreamingChatInputBarBinding chatInputBarBinding = IncludeLiveStreamingChatInputBarBinding.bind(chatInputBar);

      id = 2131363772;
      FrameLayout effectLayout = ViewBindings.findChildViewById(rootView, id);
      if (effectLayout == null) {
        break missingId;
      }

      id = 2131364064;
      LiveMusicView musicView = ViewBindings.findChildViewById(rootView, id);
      if (musicView == null) {
        break missingId;
      }

      id = 2131364283;
      // This local View shares the field's name; reconnectBinding_ below is the nested binding
      // that actually fills the reconnectBinding field.
      View reconnectBinding = ViewBindings.findChildViewById(rootView, id);
      if (reconnectBinding == null) {
        break missingId;
      }
      IncludeLiveStreamingReconnectBinding reconnectBinding_ = IncludeLiveStreamingReconnectBinding.bind(reconnectBinding);

      id = 2131364544;
      View secondReconnectBinding = ViewBindings.findChildViewById(rootView, id);
      if (secondReconnectBinding == null) {
        break missingId;
      }
      // The same binding class is bound a second time on a different root view, yielding a second,
      // independent binding object.
      IncludeLiveStreamingReconnectBinding secondReconnectBinding_ = IncludeLiveStreamingReconnectBinding.bind(secondReconnectBinding);

      id = 2131364743;
      View seats = ViewBindings.findChildViewById(rootView, id);
      if (seats == null) {
        break missingId;
      }
      IncludeLiveStreamingSeatsBinding seatsBinding = IncludeLiveStreamingSeatsBinding.bind(seats);

      id = 2131365208;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      IncludeLiveStreamingTopBarBinding topBarBinding = IncludeLiveStreamingTopBarBinding.bind(topBar);

      // The cast to ConstraintLayout runs only after all fourteen children were found and all
      // eight nested binds returned.
      return new FragmentLiveStreamingBinding((ConstraintLayout) rootView, startButton,
          bottomBarBinding, chatBinding, spacer, giftTaskBinding, topGuideline, bottomGuideline,
          chatInputBarBinding, effectLayout, musicView, reconnectBinding_, secondReconnectBinding_,
          seatsBinding, topBarBinding);
    }
    // Builds the message from the resource name of the failing id. If the id is not in the root's
    // resources, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read topBar under the name topBarLayout. */
  @NonNull
  public IncludeLiveStreamingTopBarBinding getTopBarLayout() {
    return topBar;
  }

  /** Callers read giftTask under the name giftTaskLayout. */
  @NonNull
  public IncludeLiveStreamingGiftTaskBinding getGiftTaskLayout() {
    return giftTask;
  }

  /** Callers read seats under the name seatLayout. */
  @NonNull
  public IncludeLiveStreamingSeatsBinding getSeatLayout() {
    return seats;
  }

  /** Callers read chat under the name chatLayout. */
  @NonNull
  public IncludeLiveStreamingChatBinding getChatLayout() {
    return chat;
  }

  /** Callers read bottomBar under the name bottomBarLayout. */
  @NonNull
  public IncludeLiveStreamingBottomBarBinding getBottomBarLayout() {
    return bottomBar;
  }

  /** Callers read chatInputBar under the name inputBarLayout. */
  @NonNull
  public IncludeLiveStreamingChatInputBarBinding getInputBarLayout() {
    return chatInputBar;
  }

  /** Callers read reconnectBinding under the name pkRtcReconnectLayout. */
  @NonNull
  public IncludeLiveStreamingReconnectBinding getPkRtcReconnectLayout() {
    // Maps the pkRtc name to the first reconnect binding, while getReconnectLayout returns the
    // second. Swapping the two fields would change which included view each caller drives.
    return reconnectBinding;
  }

  /** Callers read secondReconnectBinding under the name reconnectLayout. */
  @NonNull
  public IncludeLiveStreamingReconnectBinding getReconnectLayout() {
    return secondReconnectBinding;
  }

  /** Callers read spacer under the name fakeGiftDisplayView. */
  @NonNull
  public Space getFakeGiftDisplayView() {
    // Space draws nothing, so callers of this getter get only its position and size within the
    // ConstraintLayout.
    return spacer;
  }

  /** Callers read startButton under the name announcementView. */
  @NonNull
  public SkyStateButton getAnnouncementView() {
    // Returns the same SkyStateButton instance as the startButton field.
    return startButton;
  }
}
