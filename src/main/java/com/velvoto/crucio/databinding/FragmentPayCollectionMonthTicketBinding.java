/*
 * Binds the month-ticket payment layout under a RelativeLayout root. It holds a button, a purchase
 * row made of a layout, a text view and a button, an AppStyleButton, and two included sub-layouts
 * wrapped in their own bindings. bind looks up each child in order and wraps an included layout as
 * soon as it is found. The first missing view ends the lookup, and its id is turned into a
 * resource name for a NullPointerException.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;

public final class FragmentPayCollectionMonthTicketBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SkyStateButton button;

  @NonNull
  public final IncludePayCollectionMonthTicketInfoBinding infoLayout;

  @NonNull
  public final LinearLayout purchaseLayout;

  @NonNull
  public final TextView purchaseTextView;

  @NonNull
  public final SkyStateButton purchaseButton;

  @NonNull
  public final AppStyleButton appStyleButton;

  @NonNull
  public final IncludePayCollectionMonthTicketTipsBinding tipsLayout;

  /**
   * Private, so instances come only from bind, and every field refers to a view already found
   * under the root.
   */
  private FragmentPayCollectionMonthTicketBinding(@NonNull RelativeLayout rootView,
      @NonNull SkyStateButton button, @NonNull IncludePayCollectionMonthTicketInfoBinding infoLayout,
      @NonNull LinearLayout purchaseLayout, @NonNull TextView purchaseTextView,
      @NonNull SkyStateButton purchaseButton, @NonNull AppStyleButton appStyleButton,
      @NonNull IncludePayCollectionMonthTicketTipsBinding tipsLayout) {
    this.rootView = rootView;
    this.button = button;
    this.infoLayout = infoLayout;
    this.purchaseLayout = purchaseLayout;
    this.purchaseTextView = purchaseTextView;
    this.purchaseButton = purchaseButton;
    this.appStyleButton = appStyleButton;
    this.tipsLayout = tipsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayCollectionMonthTicketBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that a break leaves it pointing at the view that was
    // not found.
    missingId: {
      id = 2131362583;
      SkyStateButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131363113;
      // Found as a plain View, then handed to IncludePayCollectionMonthTicketInfoBinding.bind. If
      // that inner bind throws, the exception propagates before the purchase views are checked.
      View infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }
      IncludePayCollectionMonthTicketInfoBinding binding_infoLayout = IncludePayCollectionMonthTicketInfoBinding.bind(infoLayout);

      id = 2131364140;
      LinearLayout purchaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLayout == null) {
        break missingId;
      }

      id = 2131364141;
      TextView purchaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTextView == null) {
        break missingId;
      }

      id = 2131364142;
      SkyStateButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = 2131364902;
      AppStyleButton appStyleButton = ViewBindings.findChildViewById(rootView, id);
      if (appStyleButton == null) {
        break missingId;
      }

      id = 2131365296;
      // The tips layout is wrapped the same way as the info layout. The fields keep only the
      // wrapper bindings, not the raw included Views.
      View tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }
      IncludePayCollectionMonthTicketTipsBinding binding_tipsLayout = IncludePayCollectionMonthTicketTipsBinding.bind(tipsLayout);

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentPayCollectionMonthTicketBinding((RelativeLayout) rootView, button,
          binding_infoLayout, purchaseLayout, purchaseTextView, purchaseButton, appStyleButton,
          binding_tipsLayout);
    }
    // For example, if the purchase text view is missing, id holds 2131364141 and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
