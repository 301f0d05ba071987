/*
 * Binds the bottom bar of a decoration store, whose root is a ConstraintLayout, to seven children:
 * name, time, title button, unlock label, VIP button, description and price. bind looks each one
 * up by id in that order and builds the binding through the private constructor only when all are
 * found. At the first missing one it logs that view's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import li.etc.skywidget.button.CyveNia;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeDecorationStoreBottomBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView timeView;

  /**
   * titleView and vipView are SkyStateButton rather than plain TextView. The layout must declare
   * those ids with that class, or the lookup throws ClassCastException.
   */
  @NonNull
  public final SkyStateButton titleView;

  @NonNull
  public final TextView unlockView;

  @NonNull
  public final SkyStateButton vipView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final CyveNia priceView;

  private IncludeDecorationStoreBottomBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nameView, @NonNull TextView timeView, @NonNull SkyStateButton titleView,
      @NonNull TextView unlockView, @NonNull SkyStateButton vipView, @NonNull TextView descView, @NonNull CyveNia priceView) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.timeView = timeView;
    this.titleView = titleView;
    this.unlockView = unlockView;
    this.vipView = vipView;
    this.descView = descView;
    this.priceView = priceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * If desc_view and price_view are both missing, the five earlier lookups succeed, the break
   * fires at desc_view, and the log names desc_view alone.
   */
  public static IncludeDecorationStoreBottomBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.title_view;
      SkyStateButton titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.unlock_view;
      TextView unlockView = ViewBindings.findChildViewById(rootView, id);
      if (unlockView == null) {
        break missingId;
      }

      id = R.id.vip_view;
      SkyStateButton vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.price_view;
      CyveNia priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, after all seven lookups. A root of another
      // class fails with ClassCastException rather than returning null.
      return new IncludeDecorationStoreBottomBarBinding((ConstraintLayout) rootView, nameView,
          timeView, titleView, unlockView, vipView, descView, priceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
