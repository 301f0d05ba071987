/*
 * Binds a layout made of a single TextView and exposes it both as the root and as titleText. bind
 * performs no child lookup, so it cannot report an absent view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemInitializeLiveLotteryDrawRecordSectionBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView titleText;

  private ItemInitializeLiveLotteryDrawRecordSectionBinding(@NonNull TextView rootView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /** The layout is a single TextView, so the root doubles as titleText. */
  @NonNull
  public static ItemInitializeLiveLotteryDrawRecordSectionBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a TextView. Both fields then hold the same
    // object, so text set through either one shows in the other.
    TextView titleText = (TextView) rootView;
    return new ItemInitializeLiveLotteryDrawRecordSectionBinding(titleText, titleText);
  }
}
