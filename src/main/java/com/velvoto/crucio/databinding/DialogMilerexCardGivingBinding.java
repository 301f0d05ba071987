/*
 * Binds a dialog layout with a ConstraintLayout root. The root holds an avatar SimpleDraweeView, a
 * cancel AppCompatImageView, a LoadingView, name and xyg balance TextViews, a pay AppStyleButton
 * and a LimitHeightRecyclerView. bind looks up nine children by ID and returns an instance only if
 * every one is found. Otherwise it logs the first missing ID's resource name and returns null.
 * getBalanceView returns the same xygBalanceView field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.LimitHeightRecyclerView;
import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.theme.loading.LoadingView;

import unnamed.Logger2;

public final class DialogMilerexCardGivingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final AppCompatImageView cancelView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView nameView;

  /**
   * payView is an AppStyleButton from pay_view, while cancelView is an AppCompatImageView, so only
   * the pay control has the app's button styling type.
   */
  @NonNull
  public final AppStyleButton payView;

  /**
   * recyclerView is the LimitHeightRecyclerView subclass, so a plain RecyclerView under
   * recycler_view would make bind throw ClassCastException at that lookup.
   */
  @NonNull
  public final LimitHeightRecyclerView recyclerView;

  @NonNull
  public final TextView xygBalanceView;

  private DialogMilerexCardGivingBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SimpleDraweeView avatarView, @NonNull AppCompatImageView cancelView,
      @NonNull LoadingView loadingView, @NonNull TextView nameView,
      @NonNull AppStyleButton payView, @NonNull LimitHeightRecyclerView recyclerView,
      @NonNull LinearLayout tipsLayout, @NonNull TextView titleView,
      @NonNull TextView xygBalanceView) {
    this.rootLayout = rootLayout;
    this.avatarView = avatarView;
    this.cancelView = cancelView;
    this.loadingView = loadingView;
    this.nameView = nameView;
    this.payView = payView;
    this.recyclerView = recyclerView;
    this.xygBalanceView = xygBalanceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  public static DialogMilerexCardGivingBinding bind(@NonNull View view) {
    int id;
    // Lookups run in alphabetical order of their IDs, and the first null breaks out with id set.
    // For example, id is tips_layout when the avatar through recycler views exist but tips_layout
    // does not.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(view, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.cancel_view;
      AppCompatImageView cancelView = ViewBindings.findChildViewById(view, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(view, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(view, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.pay_view;
      AppStyleButton payView = ViewBindings.findChildViewById(view, id);
      if (payView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      LimitHeightRecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      // tips_layout and title_view are required like every other lookup; a layout without either
      // makes bind return null.
      id = R.id.tips_layout;
      LinearLayout tipsLayout = ViewBindings.findChildViewById(view, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.xyg_balance_view;
      TextView xygBalanceView = ViewBindings.findChildViewById(view, id);
      if (xygBalanceView == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout, or ClassCastException is thrown.
      return new DialogMilerexCardGivingBinding((ConstraintLayout) view, avatarView, cancelView,
          loadingView, nameView, payView, recyclerView, tipsLayout, titleView, xygBalanceView);
    }
    // The name from getResourceName is appended to the fixed message, so the log shows the
    // symbolic ID rather than its integer value.
    String missingId = view.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read xygBalanceView under the name balanceView. */
  @NonNull
  public TextView getBalanceView() {
    return xygBalanceView;
  }
}
