/*
 * Holds typed references to a gift panel with a LinearLayout root: a gift count, a list of gifts,
 * a tips button, a send button and a balance button. bind looks up the five children in a fixed
 * order and builds the instance when all are present. If any child is absent, it logs the resource
 * name of the first missing id and returns null. Unlike most of its neighbours, this binding has
 * no extra getters, so callers use the public fields directly.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.PaddingRecyclerView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludePayCollectionGiftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateButton giftCountView;

  @NonNull
  public final PaddingRecyclerView giftRecyclerView;

  @NonNull
  public final SkyStateButton giftTipsView;

  @NonNull
  public final AppStyleButton sendGiftView;

  @NonNull
  public final SkyStateButton xygBalanceView;

  private IncludePayCollectionGiftBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton giftCountView, @NonNull PaddingRecyclerView giftRecyclerView,
      @NonNull SkyStateButton giftTipsView, @NonNull AppStyleButton sendGiftView,
      @NonNull SkyStateButton xygBalanceView) {
    this.rootView = rootView;
    this.giftCountView = giftCountView;
    this.giftRecyclerView = giftRecyclerView;
    this.giftTipsView = giftTipsView;
    this.sendGiftView = sendGiftView;
    this.xygBalanceView = xygBalanceView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns a binding, or null if any of the five children is absent. rootView must be a
   * LinearLayout, because of the final cast.
   */
  public static IncludePayCollectionGiftBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one missing.
    int id;
    // id keeps the last id tried, so a break leaves it at the failing one. For example, if
    // send_gift_view is absent, the three lookups before it succeed and R.id.send_gift_view is the
    // name logged.
    missingId: {
      id = R.id.gift_count_view;
      SkyStateButton giftCountView = ViewBindings.findChildViewById(rootView, id);
      if (giftCountView == null) {
        break missingId;
      }

      id = R.id.gift_recycler_view;
      PaddingRecyclerView giftRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (giftRecyclerView == null) {
        break missingId;
      }

      id = R.id.gift_tips_view;
      SkyStateButton giftTipsView = ViewBindings.findChildViewById(rootView, id);
      if (giftTipsView == null) {
        break missingId;
      }

      id = R.id.send_gift_view;
      AppStyleButton sendGiftView = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftView == null) {
        break missingId;
      }

      // xyg_balance_view is checked last, so its absence is reported only when the four earlier
      // views all exist.
      id = R.id.xyg_balance_view;
      SkyStateButton xygBalanceView = ViewBindings.findChildViewById(rootView, id);
      if (xygBalanceView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is of another type.
      return new IncludePayCollectionGiftBinding((LinearLayout) rootView, giftCountView,
          giftRecyclerView, giftTipsView, sendGiftView, xygBalanceView);
    }
    // Converts the failing id into its resource name for the log message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
