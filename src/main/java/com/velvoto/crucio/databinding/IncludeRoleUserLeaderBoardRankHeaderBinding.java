/*
 * Binds an already-inflated leaderboard rank header whose root is a FrameLayout. bind looks up
 * seven required child ids in order. If all exist, it builds the binding with each one as a public
 * field; otherwise it logs the resource name of the first missing id through Logger2.log and
 * returns null. The closing getters return the root and four of those fields under the names
 * callers use.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.role.RoleCardPercentScrollBar;

import unnamed.Logger2;

public final class IncludeRoleUserLeaderBoardRankHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarBackgroundView;

  @NonNull
  public final LinearLayout cardIndicatorLayout;

  @NonNull
  public final RoleCardPercentScrollBar cardIndicatorView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final RecyclerView headerRecyclerView;

  @NonNull
  public final TextView roleCardName;

  @NonNull
  public final TextView titleView;

  private IncludeRoleUserLeaderBoardRankHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView avatarBackgroundView,
      @NonNull LinearLayout cardIndicatorLayout,
      @NonNull RoleCardPercentScrollBar cardIndicatorView, @NonNull TextView countView,
      @NonNull RecyclerView headerRecyclerView, @NonNull TextView roleCardName,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.avatarBackgroundView = avatarBackgroundView;
    this.cardIndicatorLayout = cardIndicatorLayout;
    this.cardIndicatorView = cardIndicatorView;
    this.countView = countView;
    this.headerRecyclerView = headerRecyclerView;
    this.roleCardName = roleCardName;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static IncludeRoleUserLeaderBoardRankHeaderBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    // id is set before each lookup and survives the break. Example: if header_recycler_view is
    // absent, the four lookups before it pass and id still holds R.id.header_recycler_view when
    // the log line is built.
    missingId: {
      id = R.id.avatar_background_view;
      SimpleDraweeView avatarBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (avatarBackgroundView == null) {
        break missingId;
      }

      id = R.id.card_indicator_layout;
      // In this layout card_indicator_layout must be a LinearLayout. A view of another class under
      // that id throws ClassCastException at this assignment rather than producing null.
      LinearLayout cardIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.card_indicator_view;
      RoleCardPercentScrollBar cardIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (cardIndicatorView == null) {
        break missingId;
      }

      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.header_recycler_view;
      RecyclerView headerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (headerRecyclerView == null) {
        break missingId;
      }

      id = R.id.role_card_name;
      TextView roleCardName = ViewBindings.findChildViewById(rootView, id);
      if (roleCardName == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all seven children are found. countView,
      // roleCardName and titleView are all TextView, so swapping them here compiles but binds the
      // wrong text.
      return new IncludeRoleUserLeaderBoardRankHeaderBinding((FrameLayout) rootView,
          avatarBackgroundView, cardIndicatorLayout, cardIndicatorView, countView,
          headerRecyclerView, roleCardName, titleView);
    }
    // Turns the numeric id of the first missing view into its resource name for the log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public FrameLayout getRootLayout() {
    // Returns the rootView field typed as FrameLayout, while getRoot returns the same object typed
    // as View.
    return rootView;
  }

  /** Callers read countView under the name e. */
  @NonNull
  public TextView getE() {
    return countView;
  }

  /** Callers read headerRecyclerView under the name f. */
  @NonNull
  public RecyclerView getF() {
    return headerRecyclerView;
  }

  /** Callers read roleCardName under the name g. */
  @NonNull
  public TextView getG() {
    return roleCardName;
  }

  /** Callers read titleView under the name h. */
  @NonNull
  public TextView getH() {
    return titleView;
  }
}
