/*
 * Binds a store page whose root is a ConstraintLayout to six children: an empty view, an entrance
 * preview, a divider, a title, an item list and an action button. bind looks them up in order and
 * throws with the resource name of the first one missing. getRecyclerView returns itemList under a
 * second name, so a caller using either name gets the same RecyclerView.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.live.view.LiveEntranceView;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.button.SkyStateButton;

public final class FragmentLiveDecorationStoreAppearancePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SkyStateButton actionButton;

  /**
   * Typed only as View, so any view class placed under this id satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * This LiveEntranceView is bound to the same numeric id that none of the other store page
   * bindings use, so it is specific to this page.
   */
  @NonNull
  public final LiveEntranceView entranceView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow bind's lookup order. The View-typed dividerView accepts any view, so passing
   * the wrong argument in its position still compiles.
   */
  private FragmentLiveDecorationStoreAppearancePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull LiveEntranceView entranceView,
      @NonNull View dividerView, @NonNull TextView titleText,
      @NonNull RecyclerView itemList, @NonNull SkyStateButton actionButton) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.entranceView = entranceView;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.itemList = itemList;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveDecorationStoreAppearancePageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = 2131362749;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131362760;
      LiveEntranceView entranceView = ViewBindings.findChildViewById(rootView, id);
      if (entranceView == null) {
        break missingId;
      }

      id = 2131362927;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131362985;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This is the same numeric id used for recordList in the balance page binding.
      id = 2131364553;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131364947;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException after all
      // six children are found.
      return new FragmentLiveDecorationStoreAppearancePageBinding((ConstraintLayout) rootView,
          emptyView, entranceView, dividerView, titleText, itemList, actionButton);
    }
    // A break leaves id on the failed lookup. getResourceName turns that id into the name that
    // appears in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read itemList under the name recyclerView. */
  @NonNull
  public RecyclerView getRecyclerView() {
    return itemList;
  }
}
