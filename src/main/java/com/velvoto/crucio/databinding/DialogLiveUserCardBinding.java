/*
 * Binds a dialog layout whose root is a FrameLayout by looking up each required child view once
 * and keeping it in a final public field. The static bind method walks the child IDs in a fixed
 * order and stops at the first one that is absent, throwing with that resource's name. Only when
 * every child is found does it cast the root and pass all views to the private constructor, so
 * every instance is fully populated and never changes afterwards. A set of getters returns some of
 * the same views under second names, so two names can reach one widget.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilor.ad.R;
import com.facebook.drawee.span.SimpleDraweeSpanTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView;
import com.velvoto.crucio.view.widget.follow.FollowStateButton;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cornerlayout.CornerConstraintLayout;

/**
 * Implements ViewBinding so generic code can reach the hierarchy through getRoot(). Because the
 * constructor is private, bind is the only way to obtain an instance.
 */
public final class DialogLiveUserCardBinding implements ViewBinding {
  /**
   * The view that was passed to bind, kept as the FrameLayout it was cast to. getRoot returns it
   * unchanged.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvFanClub;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final LiveAvatarWidgetView avatarMountView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppStyleButton btnChat;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final SkyStateButton btnGiveGift;

  @NonNull
  public final CornerConstraintLayout infoLayout;

  @NonNull
  public final AppStyleButton btnEnterRoom;

  @NonNull
  public final FollowStateButton btnFollow;

  @NonNull
  public final RelativeLayout counterLayout;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final RelativeLayout walletLayout;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvGoldTitle;

  @NonNull
  public final AppCompatImageView imageClose;

  @NonNull
  public final CardFrameLayout dialogLayout;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final AppStyleButton btnSetting;

  @NonNull
  public final CyveNia btnHomepage;

  @NonNull
  public final CyveNia btnWallet;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final AppStyleButton btnUnmute;

  @NonNull
  public final SimpleDraweeSpanTextView nickNameText;

  @NonNull
  public final SkyStateButton btnMore;

  @NonNull
  public final LinearLayout btnGroup;

  @NonNull
  public final SimpleDraweeSpanTextView badgeView;

  /**
   * This field and the three after it are declared as plain View. Callers therefore need a cast
   * for any subclass behaviour, and bind checks only that the ID exists, not what kind of widget
   * it is.
   */
  @NonNull
  public final View livingView;

  @NonNull
  public final ImageView livingAnimationView;

  @NonNull
  public final View coLiveInviteButton;

  @NonNull
  public final View coLiveRemoveButton;


  @NonNull
  public final View kickButton;

  /**
   * Stores each argument without further checks. bind must pass values in exactly this parameter
   * order. Several parameters share a type (TextView, View, AppStyleButton, SkyStateButton,
   * CyveNia), so swapping two of those would still compile but would bind the wrong views.
   */
  private DialogLiveUserCardBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvFanClub, @NonNull SimpleDraweeView avatarImage,
      @NonNull LiveAvatarWidgetView avatarMountView, @NonNull ConstraintLayout headerLayout,
      @NonNull AppStyleButton btnChat, @NonNull ImageView closeButton,
      @NonNull SkyStateButton btnGiveGift, @NonNull CornerConstraintLayout infoLayout,
      @NonNull AppStyleButton btnEnterRoom, @NonNull FollowStateButton btnFollow,
      @NonNull RelativeLayout counterLayout, @NonNull TextView tvFans,
      @NonNull TextView tvFollow, @NonNull RelativeLayout walletLayout,
      @NonNull TextView tvGold, @NonNull TextView tvGoldTitle,
      @NonNull AppCompatImageView imageClose, @NonNull CardFrameLayout dialogLayout,
      @NonNull TextView tvIntro, @NonNull AppStyleButton btnSetting,
      @NonNull CyveNia btnHomepage, @NonNull CyveNia btnWallet,
      @NonNull TextView tvInfo, @NonNull TextView tvStatus,
      @NonNull AppStyleButton btnUnmute, @NonNull SimpleDraweeSpanTextView nickNameText,
      @NonNull SkyStateButton btnMore, @NonNull LinearLayout btnGroup, @NonNull SimpleDraweeSpanTextView badgeView, @NonNull View livingView, @NonNull ImageView livingAnimationView, @NonNull View coLiveInviteButton, @NonNull View coLiveRemoveButton, @NonNull View kickButton) {
    this.rootView = rootView;
    this.tvFanClub = tvFanClub;
    this.avatarImage = avatarImage;
    this.avatarMountView = avatarMountView;
    this.headerLayout = headerLayout;
    this.btnChat = btnChat;
    this.closeButton = closeButton;
    this.btnGiveGift = btnGiveGift;
    this.infoLayout = infoLayout;
    this.btnEnterRoom = btnEnterRoom;
    this.btnFollow = btnFollow;
    this.counterLayout = counterLayout;
    this.tvFans = tvFans;
    this.tvFollow = tvFollow;
    this.walletLayout = walletLayout;
    this.tvGold = tvGold;
    this.tvGoldTitle = tvGoldTitle;
    this.imageClose = imageClose;
    this.dialogLayout = dialogLayout;
    this.tvIntro = tvIntro;
    this.btnSetting = btnSetting;
    this.btnHomepage = btnHomepage;
    this.btnWallet = btnWallet;
    this.tvInfo = tvInfo;
    this.tvStatus = tvStatus;
    this.btnUnmute = btnUnmute;
    this.nickNameText = nickNameText;
    this.btnMore = btnMore;
    this.btnGroup = btnGroup;
    this.badgeView = badgeView;
    this.livingView = livingView;
    this.livingAnimationView = livingAnimationView;
    this.coLiveInviteButton = coLiveInviteButton;
    this.coLiveRemoveButton = coLiveRemoveButton;
    this.kickButton = kickButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows the View return type of ViewBinding.getRoot to FrameLayout, so callers need no cast.
    return rootView;
  }

  /**
   * Resolves each required child under rootView and returns a binding, or throws
   * NullPointerException naming the first absent ID. rootView must be the top of this dialog's
   * layout. The root cast happens only after all lookups succeed, so a missing child is reported
   * before a wrong root type would be.
   */
  @NonNull
  public static DialogLiveUserCardBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. It is declared outside the labelled block so its
    // value survives a break and can name the missing view.
    int id;
    // Labelled block: any failed lookup breaks out to the error path below and skips the
    // constructor call. A successful bind returns from inside the block and never reaches the
    // throw.
    missingId: {
      // Each step sets id before its lookup. For example, if no descendant has ID 2131362009, the
      // break leaves id = 2131362009, and the thrown message names that resource.
      id = 2131362009;
      // findChildViewById searches the views below rootView, and the result is cast to TextView at
      // this assignment. A view of another class under this ID therefore throws ClassCastException
      // instead of taking the missing-ID path.
      TextView tvFanClub = ViewBindings.findChildViewById(rootView, id);
      if (tvFanClub == null) {
        break missingId;
      }

      id = 2131362065;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362066;
      LiveAvatarWidgetView avatarMountView = ViewBindings.findChildViewById(rootView, id);
      if (avatarMountView == null) {
        break missingId;
      }

      id = 2131362239;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362309;
      AppStyleButton btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = 2131362335;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131362383;
      SkyStateButton btnGiveGift = ViewBindings.findChildViewById(rootView, id);
      if (btnGiveGift == null) {
        break missingId;
      }

      // This ID is read from the imported com.dalrilor.ad.R class, while the later named IDs spell
      // out com.velvoto.crucio.R. Both resource classes must define their entries for this method
      // to compile.
      id = R.id.content_layout;
      CornerConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131362758;
      AppStyleButton btnEnterRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterRoom == null) {
        break missingId;
      }

      id = 2131362846;
      // As with every typed lookup here, the result is cast to the local's type, in this case
      // FollowStateButton. A null result still means only that no view carries the ID.
      FollowStateButton btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = 2131362883;
      RelativeLayout counterLayout = ViewBindings.findChildViewById(rootView, id);
      if (counterLayout == null) {
        break missingId;
      }

      id = 2131362884;
      TextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = 2131362885;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = 2131362889;
      RelativeLayout walletLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletLayout == null) {
        break missingId;
      }

      id = 2131362890;
      TextView tvGold = ViewBindings.findChildViewById(rootView, id);
      if (tvGold == null) {
        break missingId;
      }

      id = 2131362891;
      TextView tvGoldTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldTitle == null) {
        break missingId;
      }

      id = 2131362953;
      AppCompatImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = 2131363889;
      CardFrameLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = 2131364073;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = 2131364164;
      AppStyleButton btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = 2131364165;
      // btnHomepage and btnWallet are both CyveNia, so confusing their IDs or arguments would not
      // be caught by type checks.
      CyveNia btnHomepage = ViewBindings.findChildViewById(rootView, id);
      if (btnHomepage == null) {
        break missingId;
      }

      id = 2131364169;
      CyveNia btnWallet = ViewBindings.findChildViewById(rootView, id);
      if (btnWallet == null) {
        break missingId;
      }

      id = 2131364559;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = 2131364572;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = 2131364796;
      AppStyleButton btnUnmute = ViewBindings.findChildViewById(rootView, id);
      if (btnUnmute == null) {
        break missingId;
      }

      id = 2131364896;
      SimpleDraweeSpanTextView nickNameText = ViewBindings.findChildViewById(rootView, id);
      if (nickNameText == null) {
        break missingId;
      }

      id = 2131365093;
      SkyStateButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = 2131365094;
      LinearLayout btnGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnGroup == null) {
        break missingId;
      }

      // From here on the IDs are named through com.velvoto.crucio.R instead of being given as
      // numbers. Lookup and failure handling are the same as above.
      id = com.velvoto.crucio.R.id.badge_view;
      SimpleDraweeSpanTextView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.living_view;
      // Assigned to a plain View, so no type check happens for this lookup or the later View-typed
      // ones. Any widget carrying the ID is accepted.
      View livingView = ViewBindings.findChildViewById(rootView, id);
      if (livingView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.living_animation_view;
      ImageView livingAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (livingAnimationView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.co_live_invite_button;
      View coLiveInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (coLiveInviteButton == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.co_live_remove_button;
      View coLiveRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (coLiveRemoveButton == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.kick_button;
      View kickButton = ViewBindings.findChildViewById(rootView, id);
      if (kickButton == null) {
        break missingId;
      }

      // Reached only when every lookup has found a view. The cast of rootView to FrameLayout
      // throws ClassCastException if the layout root is another type. The arguments must follow
      // the constructor's parameter order.
      return new DialogLiveUserCardBinding((FrameLayout) rootView, tvFanClub, avatarImage,
          avatarMountView, headerLayout, btnChat, closeButton, btnGiveGift, infoLayout,
          btnEnterRoom, btnFollow, counterLayout, tvFans, tvFollow, walletLayout, tvGold,
          tvGoldTitle, imageClose, dialogLayout, tvIntro, btnSetting, btnHomepage, btnWallet,
          tvInfo, tvStatus, btnUnmute, nickNameText, btnMore, btnGroup, badgeView, livingView, livingAnimationView, coLiveInviteButton, coLiveRemoveButton, kickButton);
    }
    // Converts the numeric ID left by the failed step into its resource name for the message.
    // getResourceName throws Resources.NotFoundException if rootView's resources do not know that
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first absent view, so the message names only one ID even when several
    // are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read avatarImage under the name avatarBackgroundView. */
  @NonNull
  public SimpleDraweeView getAvatarBackgroundView() {
    // Returns the field itself, not a copy, so state set through this getter is visible through
    // avatarImage and the reverse.
    return avatarImage;
  }

  /** Callers read avatarMountView under the name avatarWidgetView. */
  @NonNull
  public LiveAvatarWidgetView getAvatarWidgetView() {
    return avatarMountView;
  }

  /** Callers read headerLayout under the name buttonLayout. */
  @NonNull
  public ConstraintLayout getButtonLayout() {
    // Performs no lookup; it only reads the field that bind already filled.
    return headerLayout;
  }

  /** Callers read btnChat under the name chatButton. */
  @NonNull
  public AppStyleButton getChatButton() {
    return btnChat;
  }

  /** Callers read btnEnterRoom under the name enterLiveRoomView. */
  @NonNull
  public AppStyleButton getEnterLiveRoomView() {
    return btnEnterRoom;
  }

  /** Callers read btnFollow under the name followButton. */
  @NonNull
  public FollowStateButton getFollowButton() {
    return btnFollow;
  }

  /** Callers read counterLayout under the name giftTaskLayout. */
  @NonNull
  public RelativeLayout getGiftTaskLayout() {
    return counterLayout;
  }

  /** Callers read tvFans under the name giftTaskTextView. */
  @NonNull
  public TextView getGiftTaskTextView() {
    // Returns the same TextView instance as tvFans, so text set under either name shows in one
    // widget.
    return tvFans;
  }

  /** Callers read walletLayout under the name giftWallLayout. */
  @NonNull
  public RelativeLayout getGiftWallLayout() {
    return walletLayout;
  }

  /** Callers read tvGold under the name giftWallTextView. */
  @NonNull
  public TextView getGiftWallTextView() {
    return tvGold;
  }

  /** Callers read tvIntro under the name nameView. */
  @NonNull
  public TextView getNameView() {
    return tvIntro;
  }

  /** Callers read btnSetting under the name offSeatButton. */
  @NonNull
  public AppStyleButton getOffSeatButton() {
    // Like every alias getter here, it returns the existing field, so the result is never null on
    // a binding produced by bind.
    return btnSetting;
  }

  /** Callers read tvInfo under the name relationshipView. */
  @NonNull
  public TextView getRelationshipView() {
    return tvInfo;
  }

  /** Callers read tvStatus under the name reportView. */
  @NonNull
  public TextView getReportView() {
    return tvStatus;
  }

  /** Callers read btnUnmute under the name sendGiftButton. */
  @NonNull
  public AppStyleButton getSendGiftButton() {
    return btnUnmute;
  }

  /** Callers read btnMore under the name streamBanButton. */
  @NonNull
  public SkyStateButton getStreamBanButton() {
    return btnMore;
  }

  /** Callers read btnGroup under the name streamButtonLayout. */
  @NonNull
  public LinearLayout getStreamButtonLayout() {
    return btnGroup;
  }

  /** Callers read btnGiveGift under the name commentBlockButton. */
  @NonNull
  public SkyStateButton getCommentBlockButton() {
    // Because btnGiveGift and btnMore are both SkyStateButton, this getter and getStreamBanButton
    // return the same type but different views.
    return btnGiveGift;
  }
}
