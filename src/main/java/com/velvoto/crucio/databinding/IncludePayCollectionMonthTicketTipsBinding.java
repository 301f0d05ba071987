/*
 * Holds typed references for a layout rooted in a CardLinearLayout and exposes its expiry and
 * ratio text views. bind requires four children, tips_view, value_view, expire_time_view and
 * ratio_view, and returns an instance only when all of them are found. The constructor receives
 * all four but stores only the expiry and ratio views, so the other two are checked for presence
 * and then dropped.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import unnamed.Logger2;
import com.velvoto.crucio.R;
import androidx.viewbinding.ViewBindings;

import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class IncludePayCollectionMonthTicketTipsBinding implements ViewBinding {
  @NonNull
  public final CardLinearLayout rootView;

  @NonNull
  public final TextView expireTimeView;

  @NonNull
  public final TextView ratioView;

  private IncludePayCollectionMonthTicketTipsBinding(@NonNull CardLinearLayout rootView,
      @NonNull TextView tipsView, @NonNull TextView valueView, @NonNull TextView expireTimeView, @NonNull TextView ratioView) {
    this.rootView = rootView;
    this.expireTimeView = expireTimeView;
    this.ratioView = ratioView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    /**
     * Binds a view inflated from this layout; when a required child is missing, logs it and returns
     * null.
     */
    public static IncludePayCollectionMonthTicketTipsBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.tips_view;
            TextView tipsView = ViewBindings.findChildViewById(view, id);
            if (tipsView == null) {
                break missingId;
            }
            id = R.id.value_view;
            TextView valueView = ViewBindings.findChildViewById(view, id);
            if (valueView == null) {
                break missingId;
            }
            id = R.id.expire_time_view;
            TextView expireTimeView = ViewBindings.findChildViewById(view, id);
            if (expireTimeView == null) {
              break missingId;
            }

            id = R.id.ratio_view;
            TextView ratioView = ViewBindings.findChildViewById(view, id);
            if (ratioView == null) {
              break missingId;
            }

            return new IncludePayCollectionMonthTicketTipsBinding((CardLinearLayout) view, tipsView, valueView, expireTimeView, ratioView);
        }
        // Unlike the other bind methods shown, this one sends the missing id to Logger2.error. id
        // holds the last id tried, so a layout that lacks only ratio_view is reported as
        // ratio_view.
        Logger2.error("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }
}
