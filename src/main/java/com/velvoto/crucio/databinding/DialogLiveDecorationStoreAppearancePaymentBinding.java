/*
 * Gives typed access to a dialog layout's ConstraintLayout root and twenty-one views below it:
 * three styled buttons, two LoadingViews, two Groups, a card layout, an entrance view, ten
 * TextViews, an image view and a plain View. bind resolves every one from the inflated root in a
 * fixed order, or throws for the first missing id. Eleven accessors then return existing fields
 * under other names, so the same view can be reached either way.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilor.ad.R;
import com.velvoto.crucio.live.view.LiveEntranceView;
import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.theme.loading.LoadingView;

import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class DialogLiveDecorationStoreAppearancePaymentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppStyleButton btnActive;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final AppStyleButton negativeButton;

  /**
   * A CardLinearLayout found under content_layout inside the root; it is a child, not the root
   * that getRoot returns.
   */
  @NonNull
  public final CardLinearLayout rootLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LiveEntranceView viewAppearance;

  @NonNull
  public final TextView viewId;

  /**
   * A second LoadingView, distinct from loadingView; the two are resolved from different ids.
   */
  @NonNull
  public final LoadingView viewLoading;

  @NonNull
  public final AppStyleButton viewPayment;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so hiding it
   * through getPaymentLayout hides that whole set together.
   */
  @NonNull
  public final Group viewPriceGroup;

  @NonNull
  public final TextView viewPriceText;

  @NonNull
  public final TextView viewPriceText1;

  @NonNull
  public final TextView viewPriceText3;

  @NonNull
  public final TextView viewPriceText5;

  @NonNull
  public final TextView viewPriceText6;

  /**
   * Separate from viewPriceGroup, so the views it references change visibility independently of
   * that set.
   */
  @NonNull
  public final Group viewTitleGroup;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView tagText;

  /**
   * Typed as plain View, so any view class at this id satisfies the lookup, and callers get only
   * View methods.
   */
  @NonNull
  public final View button;

  /**
   * Ten TextView, three AppStyleButton and two LoadingView parameters sit among the rest. bind
   * must pass its arguments in exactly this order, because a swap between two of the same type
   * would compile and cross the views.
   */
  private DialogLiveDecorationStoreAppearancePaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppStyleButton btnActive, @NonNull AppCompatImageView ivIcon,
      @NonNull LoadingView loadingView, @NonNull AppStyleButton negativeButton,
      @NonNull CardLinearLayout rootLayout, @NonNull TextView tvTitle,
      @NonNull LiveEntranceView viewAppearance, @NonNull TextView viewId,
      @NonNull LoadingView viewLoading, @NonNull AppStyleButton viewPayment,
      @NonNull Group viewPriceGroup, @NonNull TextView viewPriceText,
      @NonNull TextView viewPriceText1, @NonNull TextView viewPriceText3,
      @NonNull TextView viewPriceText5, @NonNull TextView viewPriceText6,
      @NonNull Group viewTitleGroup, @NonNull TextView subtitleText,
      @NonNull TextView originalPriceText, @NonNull TextView tagText, @NonNull View button) {
    this.rootView = rootView;
    this.btnActive = btnActive;
    this.ivIcon = ivIcon;
    this.loadingView = loadingView;
    this.negativeButton = negativeButton;
    this.rootLayout = rootLayout;
    this.tvTitle = tvTitle;
    this.viewAppearance = viewAppearance;
    this.viewId = viewId;
    this.viewLoading = viewLoading;
    this.viewPayment = viewPayment;
    this.viewPriceGroup = viewPriceGroup;
    this.viewPriceText = viewPriceText;
    this.viewPriceText1 = viewPriceText1;
    this.viewPriceText3 = viewPriceText3;
    this.viewPriceText5 = viewPriceText5;
    this.viewPriceText6 = viewPriceText6;
    this.viewTitleGroup = viewTitleGroup;
    this.subtitleText = subtitleText;
    this.originalPriceText = originalPriceText;
    this.tagText = tagText;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order, beginning with btnActive, and stop at the first null. The message
   * names only the earliest missing view, even when several are absent.
   */
  @NonNull
  public static DialogLiveDecorationStoreAppearancePaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failure can name the missing view.
    int id;
    missingId: {
      id = 2131362262;
      AppStyleButton btnActive = ViewBindings.findChildViewById(rootView, id);
      if (btnActive == null) {
        break missingId;
      }

      id = 2131362335;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = 2131362419;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131362421;
      AppStyleButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      // This id is read from the R class imported at the top. The last four steps use the fully
      // qualified com.velvoto.crucio.R, because the simple name R is already bound to that import.
      id = R.id.content_layout;
      CardLinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = 2131362517;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131362760;
      LiveEntranceView viewAppearance = ViewBindings.findChildViewById(rootView, id);
      if (viewAppearance == null) {
        break missingId;
      }

      id = 2131364073;
      TextView viewId = ViewBindings.findChildViewById(rootView, id);
      if (viewId == null) {
        break missingId;
      }

      id = 2131364226;
      LoadingView viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      id = 2131364230;
      AppStyleButton viewPayment = ViewBindings.findChildViewById(rootView, id);
      if (viewPayment == null) {
        break missingId;
      }

      id = 2131364232;
      Group viewPriceGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewPriceGroup == null) {
        break missingId;
      }

      id = 2131364317;
      TextView viewPriceText = ViewBindings.findChildViewById(rootView, id);
      if (viewPriceText == null) {
        break missingId;
      }

      id = 2131364539;
      TextView viewPriceText1 = ViewBindings.findChildViewById(rootView, id);
      if (viewPriceText1 == null) {
        break missingId;
      }

      id = 2131364577;
      TextView viewPriceText3 = ViewBindings.findChildViewById(rootView, id);
      if (viewPriceText3 == null) {
        break missingId;
      }

      id = 2131365177;
      TextView viewPriceText5 = ViewBindings.findChildViewById(rootView, id);
      if (viewPriceText5 == null) {
        break missingId;
      }

      id = 2131365188;
      TextView viewPriceText6 = ViewBindings.findChildViewById(rootView, id);
      if (viewPriceText6 == null) {
        break missingId;
      }

      id = 2131365418;
      Group viewTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleGroup == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.original_price_text;
      TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.button;
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; otherwise this cast throws ClassCastException
      // after all twenty-one lookups have passed.
      return new DialogLiveDecorationStoreAppearancePaymentBinding((ConstraintLayout) rootView,
          btnActive, ivIcon, loadingView, negativeButton, rootLayout, tvTitle, viewAppearance,
          viewId, viewLoading, viewPayment, viewPriceGroup, viewPriceText, viewPriceText1,
          viewPriceText3, viewPriceText5, viewPriceText6, viewTitleGroup, subtitleText,
          originalPriceText, tagText, button);
    }
    // Only a break reaches here, with id left at the failing step's value. If that id is unknown
    // to the resources, getResourceName throws Resources.NotFoundException instead of the
    // exception below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read viewPayment under the name payView. */
  @NonNull
  public AppStyleButton getPayView() {
    // getPayView and getPayLoadingView return the viewPayment and viewLoading pair. These are
    // different objects from the negativeButton and loadingView pair behind the confirm accessors.
    return viewPayment;
  }

  /** Callers read viewLoading under the name payLoadingView. */
  @NonNull
  public LoadingView getPayLoadingView() {
    return viewLoading;
  }

  /** Callers read negativeButton under the name confirmView. */
  @NonNull
  public AppStyleButton getConfirmView() {
    return negativeButton;
  }

  /** Callers read loadingView under the name confirmLoadingView. */
  @NonNull
  public LoadingView getConfirmLoadingView() {
    return loadingView;
  }

  /** Callers read viewPriceGroup under the name paymentLayout. */
  @NonNull
  public Group getPaymentLayout() {
    // Returns the Group object itself, so visibility changes made through it reach every view the
    // Group references.
    return viewPriceGroup;
  }

  /** Callers read viewTitleGroup under the name usingLayout. */
  @NonNull
  public Group getUsingLayout() {
    return viewTitleGroup;
  }

  /** Callers read tvTitle under the name nameText. */
  @NonNull
  public TextView getNameText() {
    return tvTitle;
  }

  /** Callers read viewPriceText3 under the name discountText. */
  @NonNull
  public TextView getDiscountText() {
    return viewPriceText3;
  }

  /** Callers read ivIcon under the name imageView. */
  @NonNull
  public AppCompatImageView getImageView() {
    return ivIcon;
  }

  /** Callers read viewPriceText under the name priceText. */
  @NonNull
  public TextView getPriceText() {
    return viewPriceText;
  }

  /** Callers read viewPriceText5 under the name titleText. */
  @NonNull
  public TextView getTitleText() {
    // getTitleText returns viewPriceText5, while getNameText returns tvTitle; the two accessors
    // point at different TextViews.
    return viewPriceText5;
  }
}
