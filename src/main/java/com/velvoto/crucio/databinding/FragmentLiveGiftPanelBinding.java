/*
 * Binds a gift panel layout rooted in a FrameLayout by finding every required child view once and
 * keeping each one in a final field. bind walks through the ids in a fixed order and stops at the
 * first view it cannot find, throwing an exception that names that id. Only a complete set reaches
 * the private constructor. Ids come from literal numbers, from the imported com.dalrilor.ad R
 * class, or from the fully qualified com.velvoto.crucio R class, and all of them are searched
 * under the same root. Alias getters return existing fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilor.ad.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.live.view.LiveGiftRecyclerView;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardConstraintLayout;
import li.etc.skywidget.cornerlayout.CornerConstraintLayout;

/**
 * Every field is final and assigned once, so an instance stays tied to the view tree it was bound
 * to; binding another inflated tree needs another call to bind.
 */
public final class FragmentLiveGiftPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView batterCountView;

  @NonNull
  public final ProgressBar batterProgressbar;

  @NonNull
  public final TextView batterProgressView;

  @NonNull
  public final SimpleDraweeView batterSendBackgroundImage;

  @NonNull
  public final SimpleDraweeView batterSendIconImage;

  @NonNull
  public final CyveNia batterSendView;

  @NonNull
  public final CornerConstraintLayout contentLayout;

  @NonNull
  public final SkyStateButton coromCardRechargeView;

  @NonNull
  public final ImageView coromIconView;

  @NonNull
  public final LiveGiftRecyclerView giftRecyclerView;

  @NonNull
  public final SimpleDraweeView giftVipImageView;

  @NonNull
  public final CardConstraintLayout vipCardTitleLayout;

  @NonNull
  public final AppCompatImageView vipCardTitleTipsImageView;

  @NonNull
  public final SkyStateButton vipCardUpgradeView;

  @NonNull
  public final RecyclerView vipLevelPrivilegeRecyclerView;

  @NonNull
  public final SkyStateButton vipUpgradeView;

  @NonNull
  public final TextView vipLevelPrivilegeTipsView;

  /**
   * Typed as plain View, so any view class carrying this id passes the lookup, and callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View iconView;

  @NonNull
  public final TextView sendButton;

  /**
   * Like iconView, held only as View; the lookup accepts whatever view class the layout gives this
   * id.
   */
  @NonNull
  public final View secondaryButton;

  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final TextView userSelectedAllView;

  /**
   * Arguments are assigned purely by position. Several parameters share a type (TextView,
   * SimpleDraweeView, SkyStateButton, RecyclerView), so swapping two of them in bind's call would
   * still compile while wiring views to the wrong fields.
   */
  private FragmentLiveGiftPanelBinding(@NonNull FrameLayout rootView,
      @NonNull TextView batterCountView, @NonNull ProgressBar batterProgressbar,
      @NonNull TextView batterProgressView, @NonNull SimpleDraweeView batterSendBackgroundImage,
      @NonNull SimpleDraweeView batterSendIconImage, @NonNull CyveNia batterSendView,
      @NonNull CornerConstraintLayout contentLayout, @NonNull SkyStateButton coromCardRechargeView,
      @NonNull ImageView coromIconView, @NonNull LiveGiftRecyclerView giftRecyclerView,
      @NonNull SimpleDraweeView giftVipImageView, @NonNull CardConstraintLayout vipCardTitleLayout,
      @NonNull AppCompatImageView vipCardTitleTipsImageView,
      @NonNull SkyStateButton vipCardUpgradeView,
      @NonNull RecyclerView vipLevelPrivilegeRecyclerView, @NonNull SkyStateButton vipUpgradeView,
      @NonNull TextView vipLevelPrivilegeTipsView, @NonNull View iconView, @NonNull TextView sendButton, @NonNull View secondaryButton, @NonNull RecyclerView tabRecyclerView, @NonNull TextView userSelectedAllView) {
    this.rootView = rootView;
    this.batterCountView = batterCountView;
    this.batterProgressbar = batterProgressbar;
    this.batterProgressView = batterProgressView;
    this.batterSendBackgroundImage = batterSendBackgroundImage;
    this.batterSendIconImage = batterSendIconImage;
    this.batterSendView = batterSendView;
    this.contentLayout = contentLayout;
    this.coromCardRechargeView = coromCardRechargeView;
    this.coromIconView = coromIconView;
    this.giftRecyclerView = giftRecyclerView;
    this.giftVipImageView = giftVipImageView;
    this.vipCardTitleLayout = vipCardTitleLayout;
    this.vipCardTitleTipsImageView = vipCardTitleTipsImageView;
    this.vipCardUpgradeView = vipCardUpgradeView;
    this.vipLevelPrivilegeRecyclerView = vipLevelPrivilegeRecyclerView;
    this.vipUpgradeView = vipUpgradeView;
    this.vipLevelPrivilegeTipsView = vipLevelPrivilegeTipsView;
    this.iconView = iconView;
    this.sendButton = sendButton;
    this.secondaryButton = secondaryButton;
    this.tabRecyclerView = tabRecyclerView;
    this.userSelectedAllView = userSelectedAllView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveGiftPanelBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that after a break it still names the view that was not found;
    // the error path after the block depends on this.
    int id;
    missingId: {
      id = 2131362071;
      // The generic findChildViewById result is cast to TextView at this assignment. A view with
      // this id but another class throws ClassCastException instead of the missing-view exception.
      TextView batterCountView = ViewBindings.findChildViewById(rootView, id);
      if (batterCountView == null) {
        break missingId;
      }

      id = 2131362074;
      // The search short-circuits. For example, if both batterProgressbar and giftRecyclerView are
      // absent, only batterProgressbar is reported, and none of the later ids are searched.
      ProgressBar batterProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (batterProgressbar == null) {
        break missingId;
      }

      id = 2131362075;
      TextView batterProgressView = ViewBindings.findChildViewById(rootView, id);
      if (batterProgressView == null) {
        break missingId;
      }

      id = 2131362076;
      SimpleDraweeView batterSendBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (batterSendBackgroundImage == null) {
        break missingId;
      }

      id = 2131362077;
      SimpleDraweeView batterSendIconImage = ViewBindings.findChildViewById(rootView, id);
      if (batterSendIconImage == null) {
        break missingId;
      }

      id = 2131362079;
      CyveNia batterSendView = ViewBindings.findChildViewById(rootView, id);
      if (batterSendView == null) {
        break missingId;
      }

      // This id comes from the R class of the imported com.dalrilor.ad package rather than a literal
      // number; lookup still searches under this root, so the layout's content view must carry the
      // id that constant resolves to.
      id = R.id.content_layout;
      CornerConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362454;
      SkyStateButton coromCardRechargeView = ViewBindings.findChildViewById(rootView, id);
      if (coromCardRechargeView == null) {
        break missingId;
      }

      id = 2131362501;
      ImageView coromIconView = ViewBindings.findChildViewById(rootView, id);
      if (coromIconView == null) {
        break missingId;
      }

      id = 2131362881;
      LiveGiftRecyclerView giftRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (giftRecyclerView == null) {
        break missingId;
      }

      id = 2131363789;
      SimpleDraweeView giftVipImageView = ViewBindings.findChildViewById(rootView, id);
      if (giftVipImageView == null) {
        break missingId;
      }

      id = 2131364588;
      CardConstraintLayout vipCardTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipCardTitleLayout == null) {
        break missingId;
      }

      id = 2131364798;
      AppCompatImageView vipCardTitleTipsImageView = ViewBindings.findChildViewById(rootView, id);
      if (vipCardTitleTipsImageView == null) {
        break missingId;
      }

      id = 2131364800;
      SkyStateButton vipCardUpgradeView = ViewBindings.findChildViewById(rootView, id);
      if (vipCardUpgradeView == null) {
        break missingId;
      }

      id = 2131365413;
      RecyclerView vipLevelPrivilegeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vipLevelPrivilegeRecyclerView == null) {
        break missingId;
      }

      id = 2131365414;
      SkyStateButton vipUpgradeView = ViewBindings.findChildViewById(rootView, id);
      if (vipUpgradeView == null) {
        break missingId;
      }

      id = 2131365415;
      TextView vipLevelPrivilegeTipsView = ViewBindings.findChildViewById(rootView, id);
      if (vipLevelPrivilegeTipsView == null) {
        break missingId;
      }

      // Written fully qualified because a plain R in this file resolves to the imported
      // com.dalrilor.ad.R. These remaining ids come from the other package's R class, but they are
      // still searched under the same root.
      id = com.velvoto.crucio.R.id.icon_view;
      View iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.send_button;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.secondary_button;
      View secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.tab_recycler_view;
      RecyclerView tabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tabRecyclerView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.user_selected_all_view;
      TextView userSelectedAllView = ViewBindings.findChildViewById(rootView, id);
      if (userSelectedAllView == null) {
        break missingId;
      }

      // The root cast assumes a FrameLayout and throws ClassCastException otherwise. The argument
      // list must follow the constructor's parameter order exactly, because same-typed views would
      // otherwise land in the wrong fields.
      return new FragmentLiveGiftPanelBinding((FrameLayout) rootView, batterCountView,
          batterProgressbar, batterProgressView, batterSendBackgroundImage, batterSendIconImage,
          batterSendView, contentLayout, coromCardRechargeView, coromIconView, giftRecyclerView,
          giftVipImageView, vipCardTitleLayout, vipCardTitleTipsImageView, vipCardUpgradeView,
          vipLevelPrivilegeRecyclerView, vipUpgradeView, vipLevelPrivilegeTipsView, iconView, sendButton, secondaryButton, tabRecyclerView, userSelectedAllView);
    }
    // Runs only after a break. The id left by the failed step is turned into its resource name, so
    // the exception names the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read contentLayout under the name cornerLayout. */
  @NonNull
  public CornerConstraintLayout getCornerLayout() {
    // Each alias getter returns the field itself rather than doing a new lookup. Changes made
    // through either name therefore act on one and the same view.
    return contentLayout;
  }

  /** Callers read batterCountView under the name badgeDescView. */
  @NonNull
  public TextView getBadgeDescView() {
    return batterCountView;
  }

  /** Callers read batterProgressbar under the name badgeProgressBar. */
  @NonNull
  public ProgressBar getBadgeProgressBar() {
    return batterProgressbar;
  }

  /** Callers read batterProgressView under the name badgeSimpleDescView. */
  @NonNull
  public TextView getBadgeSimpleDescView() {
    return batterProgressView;
  }

  /** Callers read batterSendBackgroundImage under the name badgeSimpleView. */
  @NonNull
  public SimpleDraweeView getBadgeSimpleView() {
    return batterSendBackgroundImage;
  }

  /** Callers read batterSendIconImage under the name badgeView. */
  @NonNull
  public SimpleDraweeView getBadgeView() {
    return batterSendIconImage;
  }

  /** Callers read coromCardRechargeView under the name countView. */
  @NonNull
  public SkyStateButton getCountView() {
    return coromCardRechargeView;
  }

  /** Callers read giftVipImageView under the name liveGiftSignImageView. */
  @NonNull
  public SimpleDraweeView getLiveGiftSignImageView() {
    return giftVipImageView;
  }

  /** Callers read vipCardTitleTipsImageView under the name sendGuideView. */
  @NonNull
  public AppCompatImageView getSendGuideView() {
    return vipCardTitleTipsImageView;
  }
}
