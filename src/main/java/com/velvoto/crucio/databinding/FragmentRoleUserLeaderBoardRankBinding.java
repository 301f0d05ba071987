/*
 * Binds the views of the role user leaderboard rank screen to typed fields. The static bind looks
 * up each required child under a given root, in a fixed order, and stops at the first id it cannot
 * find. On success it returns an instance whose fields and getters hand out those views. On
 * failure it logs the resource name of the missing id and returns null. The header region is
 * wrapped in its own nested binding, and several getters expose the same field under two different
 * names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

/**
 * Built only through bind, because the constructor is private, so every instance holds a full set
 * of non-null views.
 */
public final class FragmentRoleUserLeaderBoardRankBinding implements ViewBinding {
  /**
   * The view bind was given, cast to FrameLayout, and returned from getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final EmptyView contentEmptyView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyView emptyView;

  /**
   * A nested binding built from the header_layout child, not a raw view, so header children are
   * reached through it.
   */
  @NonNull
  public final IncludeRoleUserLeaderBoardRankHeaderBinding headerLayout;

  @NonNull
  public final FrameLayout peekPanel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CyveNia roleBoostCountView;

  @NonNull
  public final SkyStateButton roleDonateElectricView;

  @NonNull
  public final AppCompatImageView tipView;

  @NonNull
  public final MaterialToolbar toolbar;

  // The title view is looked up but not kept.
  private FragmentRoleUserLeaderBoardRankBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull ConstraintLayout bottomBar,
      @NonNull EmptyView contentEmptyView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EmptyView emptyView, @NonNull IncludeRoleUserLeaderBoardRankHeaderBinding headerLayout,
      @NonNull FrameLayout peekPanel, @NonNull RecyclerView recyclerView,
      @NonNull CyveNia roleBoostCountView, @NonNull TextView roleBoostTitleView,
      @NonNull SkyStateButton roleDonateElectricView, @NonNull AppCompatImageView tipView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.bottomBar = bottomBar;
    this.contentEmptyView = contentEmptyView;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.headerLayout = headerLayout;
    this.peekPanel = peekPanel;
    this.recyclerView = recyclerView;
    this.roleBoostCountView = roleBoostCountView;
    this.roleDonateElectricView = roleDonateElectricView;
    this.tipView = tipView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static FragmentRoleUserLeaderBoardRankBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the failure path after the block can name the
    // exact view that was missing.
    int id;
    // Any break from this labelled block skips the remaining lookups and jumps to the error
    // report, so only the first missing view is logged.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      // The failure path is taken as soon as one lookup returns null. For example, if avatar_view
      // is found but bottom_bar is not, id still holds R.id.bottom_bar when the block exits, and
      // that is the name that gets logged.
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.content_empty_view;
      EmptyView contentEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (contentEmptyView == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      // The header must exist before the nested bind below runs, because that bind is handed the
      // found view.
      if (headerLayout == null) {
        break missingId;
      }
      // The nested bind does its own lookups inside the header view, and its result is passed on
      // as is.
      IncludeRoleUserLeaderBoardRankHeaderBinding binding_headerLayout = IncludeRoleUserLeaderBoardRankHeaderBinding.bind(headerLayout);

      id = R.id.peek_panel;
      FrameLayout peekPanel = ViewBindings.findChildViewById(rootView, id);
      if (peekPanel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.role_boost_count_view;
      CyveNia roleBoostCountView = ViewBindings.findChildViewById(rootView, id);
      if (roleBoostCountView == null) {
        break missingId;
      }

      // This view is required like the others, so a layout without role_boost_title_view makes
      // bind return null, even though the constructor drops the view.
      id = R.id.role_boost_title_view;
      TextView roleBoostTitleView = ViewBindings.findChildViewById(rootView, id);
      if (roleBoostTitleView == null) {
        break missingId;
      }

      id = R.id.role_donate_electric_view;
      SkyStateButton roleDonateElectricView = ViewBindings.findChildViewById(rootView, id);
      if (roleDonateElectricView == null) {
        break missingId;
      }

      id = R.id.tip_view;
      AppCompatImageView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a FrameLayout. Any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new FragmentRoleUserLeaderBoardRankBinding((FrameLayout) rootView, avatarView,
          bottomBar, contentEmptyView, coordinatorLayout, emptyView, binding_headerLayout,
          peekPanel, recyclerView, roleBoostCountView, roleBoostTitleView, roleDonateElectricView,
          tipView, toolbar);
    }
    // getResourceName turns the numeric id into its full name of the form package:type/entry, so
    // the log names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // A null here means at least one required view is absent, so callers of bind must handle null.
    return null;
  }

  /** Callers read toolbar under the name toolbarLayout. */
  @NonNull
  public MaterialToolbar getToolbarLayout() {
    // Returns the same object as getN.
    return toolbar;
  }

  /** Callers read peekPanel under the name peekHeaderLayout. */
  @NonNull
  public FrameLayout getPeekHeaderLayout() {
    // Returns the same object as getH.
    return peekPanel;
  }

  /** Callers read bottomBar under the name bottomLayout. */
  @NonNull
  public ConstraintLayout getBottomLayout() {
    // Returns the same object as getC.
    return bottomBar;
  }

  /** Callers read avatarView under the name b. */
  @NonNull
  public SimpleDraweeView getB() {
    return avatarView;
  }

  /** Callers read bottomBar under the name c. */
  @NonNull
  public ConstraintLayout getC() {
    return bottomBar;
  }

  /** Callers read contentEmptyView under the name d. */
  @NonNull
  public EmptyView getD() {
    return contentEmptyView;
  }

  /** Callers read coordinatorLayout under the name e. */
  @NonNull
  public CoordinatorLayout getE() {
    return coordinatorLayout;
  }

  /** Callers read emptyView under the name f. */
  @NonNull
  public EmptyView getF() {
    return emptyView;
  }

  /** Callers read headerLayout under the name g. */
  @NonNull
  public IncludeRoleUserLeaderBoardRankHeaderBinding getG() {
    return headerLayout;
  }

  /** Callers read peekPanel under the name h. */
  @NonNull
  public FrameLayout getH() {
    return peekPanel;
  }

  /** Callers read recyclerView under the name i. */
  @NonNull
  public RecyclerView getI() {
    return recyclerView;
  }

  /** Callers read roleBoostCountView under the name j. */
  @NonNull
  public CyveNia getJ() {
    return roleBoostCountView;
  }

  /** Callers read roleDonateElectricView under the name l. */
  @NonNull
  public SkyStateButton getL() {
    return roleDonateElectricView;
  }

  /** Callers read tipView under the name m. */
  @NonNull
  public AppCompatImageView getM() {
    return tipView;
  }

  /** Callers read toolbar under the name n. */
  @NonNull
  public MaterialToolbar getN() {
    return toolbar;
  }
}
