/*
 * Binds the gift-payment layout under a RelativeLayout root to nine required child views: seven
 * buttons, a PercentScrollBar and a RecyclerView. bind looks up each child in a fixed order inside
 * a labeled block and breaks out at the first one it cannot find, so id still names that view when
 * the NullPointerException message is built. If every lookup succeeds, it casts the root and
 * builds the holder. Two extra accessors return existing fields under other names, so both names
 * give callers the same view instances.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import com.velvoto.crucio.R;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.view.widget.PercentScrollBar;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;

public final class FragmentPayCollectionGiftBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SkyStateButton button;

  @NonNull
  public final PercentScrollBar scrollBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppStyleButton appStyleButton;

  @NonNull
  public final SkyStateButton confirmButton;

  @NonNull
  public final SkyStateButton unlockButton;

  @NonNull
  public final SkyStateButton balanceButton;

  @NonNull
  public final SkyStateButton giftCountButton;

  @NonNull
  public final SkyStateButton giftInfoButton;

  /**
   * bind passes the views to this constructor by position. Adding a view means changing the field
   * list, this parameter list and the call in bind together, keeping the same order.
   */
  private FragmentPayCollectionGiftBinding(@NonNull RelativeLayout rootView,
      @NonNull SkyStateButton button, @NonNull PercentScrollBar scrollBar,
      @NonNull RecyclerView recyclerView, @NonNull AppStyleButton appStyleButton,
      @NonNull SkyStateButton confirmButton, @NonNull SkyStateButton unlockButton, @NonNull SkyStateButton balanceButton, @NonNull SkyStateButton giftCountButton, @NonNull SkyStateButton giftInfoButton) {
    this.rootView = rootView;
    this.button = button;
    this.scrollBar = scrollBar;
    this.recyclerView = recyclerView;
    this.appStyleButton = appStyleButton;
    this.confirmButton = confirmButton;
    this.unlockButton = unlockButton;
    this.balanceButton = balanceButton;
    this.giftCountButton = giftCountButton;
    this.giftInfoButton = giftInfoButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayCollectionGiftBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below must succeed for bind to return; a single missing view among the nine
    // fails the whole bind.
    missingId: {
      id = 2131362583;
      SkyStateButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131364497;
      PercentScrollBar scrollBar = ViewBindings.findChildViewById(rootView, id);
      if (scrollBar == null) {
        break missingId;
      }

      id = 2131364672;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364902;
      AppStyleButton appStyleButton = ViewBindings.findChildViewById(rootView, id);
      if (appStyleButton == null) {
        break missingId;
      }

      id = 2131365297;
      SkyStateButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = 2131365709;
      SkyStateButton unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }

      // These three ids come from R.id constants, but the lookup, null check and failure path are
      // the same as for the numeric ids above.
      id = R.id.balance_button;
      SkyStateButton balanceButton = ViewBindings.findChildViewById(rootView, id);
      if (balanceButton == null) {
        break missingId;
      }

      id = R.id.gift_count_button;
      SkyStateButton giftCountButton = ViewBindings.findChildViewById(rootView, id);
      if (giftCountButton == null) {
        break missingId;
      }

      id = R.id.gift_info_button;
      SkyStateButton giftInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (giftInfoButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new FragmentPayCollectionGiftBinding((RelativeLayout) rootView, button, scrollBar,
          recyclerView, appStyleButton, confirmButton, unlockButton, balanceButton, giftCountButton, giftInfoButton);
    }
    // For example, if gift_count_button is absent, id holds R.id.gift_count_button and the
    // exception message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read confirmButton under the name buyButton. */
  @NonNull
  public SkyStateButton getBuyButton() {
    // Returns the same instance as the confirmButton field, so a change made through either name
    // affects one view.
    return confirmButton;
  }

  /** Callers read scrollBar under the name view. */
  @NonNull
  public PercentScrollBar getView() {
    // Returns the same instance as the scrollBar field, so listeners or state set through either
    // name apply to one view.
    return scrollBar;
  }
}
