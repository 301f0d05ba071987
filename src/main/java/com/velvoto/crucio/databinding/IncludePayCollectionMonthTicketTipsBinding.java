package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.cardlayout.CardLinearLayout;

/**
 * Only the root is kept; tipsView and valueView are taken by the constructor but not stored in any
 * field.
 */
public final class IncludePayCollectionMonthTicketTipsBinding implements ViewBinding {
  @NonNull
  public final CardLinearLayout rootView;

  /**
   * tipsView and valueView are accepted and then dropped.
   */
  private IncludePayCollectionMonthTicketTipsBinding(@NonNull CardLinearLayout rootView,
      @NonNull TextView tipsView, @NonNull TextView valueView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
