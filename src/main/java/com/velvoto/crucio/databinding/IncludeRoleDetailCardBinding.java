/*
 * Inflates the role card layout into a FrameLayout parent and binds its children. inflate attaches
 * the new view to parent before any lookup, then searches for eight required ids in order. It
 * either builds the binding or logs the first missing id through Logger2.log and returns null. The
 * binding exposes the indicator, card list, name, tag list, scroll bar and two more lists as
 * public fields. The closing getters return some of these same objects under the names callers
 * use.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.role.RoleCardPercentScrollBar;

import com.velvoto.crucio.view.widget.PercentScrollBar;
import unnamed.Logger2;

public final class IncludeRoleDetailCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout cardIndicatorLayout;

  @NonNull
  public final RoleCardPercentScrollBar cardIndicatorView;

  @NonNull
  public final RecyclerView cardRecyclerView;

  @NonNull
  public final TextView roleCardName;

  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final PercentScrollBar scrollBar;

  @NonNull
  public final RecyclerView listRecyclerView;

  @NonNull
  public final RecyclerView rvBarrage;

  private IncludeRoleDetailCardBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout cardIndicatorLayout,
      @NonNull RoleCardPercentScrollBar cardIndicatorView,
      @NonNull RecyclerView cardRecyclerView, @NonNull TextView roleCardName,
      @NonNull RecyclerView tagRecyclerView, @NonNull PercentScrollBar scrollBar, @NonNull RecyclerView listRecyclerView, @NonNull RecyclerView rvBarrage) {
    this.rootView = rootView;
    this.cardIndicatorLayout = cardIndicatorLayout;
    this.cardIndicatorView = cardIndicatorView;
    this.cardRecyclerView = cardRecyclerView;
    this.roleCardName = roleCardName;
    this.tagRecyclerView = tagRecyclerView;
    this.scrollBar = scrollBar;
    this.listRecyclerView = listRecyclerView;
    this.rvBarrage = rvBarrage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static IncludeRoleDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull FrameLayout parent) {
    // With attachToRoot false, inflate returns the layout's own root and uses parent only to build
    // its LayoutParams. The attaching is done by hand on the next line.
    View rootView = inflater.inflate(R.layout.include_role_detail_card, parent, false);
    // The view is added before the lookups, so it stays in parent even when a missing id makes
    // this method return null.
    parent.addView(rootView);
    // Leaving the block early keeps the id of the first missing view.
    int id;
    // The first null lookup breaks out with id still set to that view's id. Example: if scroll_bar
    // is absent, the five lookups before it pass and the log names scroll_bar, not any later id.
    missingId: {
      id = R.id.card_indicator_layout;
      FrameLayout cardIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.card_indicator_view;
      RoleCardPercentScrollBar cardIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (cardIndicatorView == null) {
        break missingId;
      }

      id = R.id.card_recycler_view;
      RecyclerView cardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardRecyclerView == null) {
        break missingId;
      }

      id = R.id.role_card_name;
      TextView roleCardName = ViewBindings.findChildViewById(rootView, id);
      if (roleCardName == null) {
        break missingId;
      }

      id = R.id.tag_recycler_view;
      RecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_bar;
      PercentScrollBar scrollBar = ViewBindings.findChildViewById(rootView, id);
      if (scrollBar == null) {
        break missingId;
      }

      id = R.id.list_recycler_view;
      RecyclerView listRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listRecyclerView == null) {
        break missingId;
      }

      id = R.id.rv_barrage;
      RecyclerView rvBarrage = ViewBindings.findChildViewById(rootView, id);
      if (rvBarrage == null) {
        break missingId;
      }

      // cardRecyclerView, tagRecyclerView, listRecyclerView and rvBarrage are all RecyclerView, so
      // swapping any of them compiles but binds the wrong list. The cast requires the inflated
      // root to be a LinearLayout.
      return new IncludeRoleDetailCardBinding((LinearLayout) rootView, cardIndicatorLayout,
          cardIndicatorView, cardRecyclerView, roleCardName, tagRecyclerView, scrollBar, listRecyclerView, rvBarrage);
    }
    // Resolves the numeric id of the first missing view to its resource name for the log line.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read roleCardName under the name tvRoleName. */
  @NonNull
  public TextView getTvRoleName() {
    return roleCardName;
  }

  /** Callers read tagRecyclerView under the name tagLayout. */
  @NonNull
  public RecyclerView getTagLayout() {
    return tagRecyclerView;
  }

  /** Callers read cardIndicatorView under the name indicatorView. */
  @NonNull
  public RoleCardPercentScrollBar getIndicatorView() {
    return cardIndicatorView;
  }

  /** Callers read cardRecyclerView under the name recyclerView. */
  @NonNull
  public RecyclerView getRecyclerView() {
    // The same object as the cardRecyclerView field, so an adapter or scroll state set through
    // either path is shared.
    return cardRecyclerView;
  }
}
