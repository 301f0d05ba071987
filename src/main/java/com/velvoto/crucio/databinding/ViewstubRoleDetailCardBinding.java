/*
 * Gives typed, non-null access to the child views of an inflated role detail card layout. The
 * static bind method looks up six child views under the given root by id, in a fixed order, and
 * hands them to the private constructor together with the root cast to LinearLayout. If any lookup
 * returns null, bind stops at that view and throws a NullPointerException carrying that id's
 * resource name, so a returned binding never holds a null field. getRoot returns the same root the
 * binding was built from.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import com.velvoto.crucio.R;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.view.widget.role.RoleCardPercentScrollBar;

public final class ViewstubRoleDetailCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final RoleCardPercentScrollBar scrollBar;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final RecyclerView cardRecyclerView;

  /**
   * Private so instances come only from bind, which has already checked that each view is
   * non-null.
   */
  private ViewstubRoleDetailCardBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull RoleCardPercentScrollBar scrollBar,
      @NonNull RecyclerView firstList, @NonNull TextView titleText,
      @NonNull RecyclerView secondList, @NonNull RecyclerView cardRecyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.scrollBar = scrollBar;
    this.firstList = firstList;
    this.titleText = titleText;
    this.secondList = secondList;
    this.cardRecyclerView = cardRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubRoleDetailCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id holding the id of the view that
    // failed. For example, if scrollBar is missing, firstList and the later ids are never
    // searched, and the message names the scroll bar's id.
    missingId: {
      id = 2131362390;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362391;
      RoleCardPercentScrollBar scrollBar = ViewBindings.findChildViewById(rootView, id);
      if (scrollBar == null) {
        break missingId;
      }

      id = 2131362393;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = 2131364730;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131365248;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.card_recycler_view;
      RecyclerView cardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here, after all six children were found.
      return new ViewstubRoleDetailCardBinding((LinearLayout) rootView, contentLayout, scrollBar,
          firstList, titleText, secondList, cardRecyclerView);
    }
    // Reached only through a break; getResourceName throws Resources.NotFoundException instead if
    // the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
