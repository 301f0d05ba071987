/*
 * Binds the milerex detail screen: a FrameLayout root with a toolbar, a scrolling content column,
 * a pay bar, an empty view and five included sub-layouts. bind walks fourteen ids in a fixed
 * order. For each of the five include ids it fetches a plain View, passes it to that include's own
 * binding class, and keeps the resulting nested binding instead of the view. Callers then reach
 * inner views through fields such as headerLayout. An instance is built only when all fourteen
 * lookups succeed, and getRoot returns the root it was given.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

/**
 * Holds the views of the milerex detail layout, looked up once by bind so callers read fields
 * instead of searching the tree again.
 */
public final class FragmentMilerexDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Holds the nested binding built from the view found under benefit_extra_layout, not that view
   * itself.
   */
  @NonNull
  public final IncludeMilerexDetailBenefitExtraBinding benefitExtraLayout;

  @NonNull
  public final IncludeMilerexDetailBenefitPrimaryBinding benefitPrimaryLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView givingView;

  @NonNull
  public final IncludeMilerexDetailHeaderBinding headerLayout;

  @NonNull
  public final IncludeMilerexDetailHelpCenterBinding helpCenterLayout;

  @NonNull
  public final SkyStateButton moreView;

  @NonNull
  public final LinearLayout payLayout;

  @NonNull
  public final AppStyleButton payView;

  @NonNull
  public final IncludeMilerexDetailPaymentBinding paymentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The nested bindings arrive here already built; the constructor only stores what bind found.
   */
  private FragmentMilerexDetailBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeMilerexDetailBenefitExtraBinding benefitExtraLayout,
      @NonNull IncludeMilerexDetailBenefitPrimaryBinding benefitPrimaryLayout,
      @NonNull LinearLayout contentLayout, @NonNull EmptyView emptyView,
      @NonNull TextView givingView, @NonNull IncludeMilerexDetailHeaderBinding headerLayout,
      @NonNull IncludeMilerexDetailHelpCenterBinding helpCenterLayout,
      @NonNull SkyStateButton moreView, @NonNull LinearLayout payLayout,
      @NonNull AppStyleButton payView, @NonNull IncludeMilerexDetailPaymentBinding paymentLayout,
      @NonNull NestedScrollView scrollView, @NonNull Space spaceView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.benefitExtraLayout = benefitExtraLayout;
    this.benefitPrimaryLayout = benefitPrimaryLayout;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.givingView = givingView;
    this.headerLayout = headerLayout;
    this.helpCenterLayout = helpCenterLayout;
    this.moreView = moreView;
    this.payLayout = payLayout;
    this.payView = payView;
    this.paymentLayout = paymentLayout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilerexDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, include ones as well. A missing header_layout therefore
    // leaves id at R.id.header_layout, and the break skips every later lookup and every later
    // nested bind.
    missingId: {
      id = R.id.benefit_extra_layout;
      // This view is looked up as a plain View because it is wrapped by its own binding class just
      // below rather than stored directly.
      View benefitExtraLayout = ViewBindings.findChildViewById(rootView, id);
      if (benefitExtraLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before the remaining lookups. It
      // therefore happens even when a later required view turns out to be missing and this method
      // returns null.
      IncludeMilerexDetailBenefitExtraBinding binding_benefitExtraLayout = IncludeMilerexDetailBenefitExtraBinding.bind(benefitExtraLayout);

      id = R.id.benefit_primary_layout;
      View benefitPrimaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (benefitPrimaryLayout == null) {
        break missingId;
      }
      IncludeMilerexDetailBenefitPrimaryBinding binding_benefitPrimaryLayout = IncludeMilerexDetailBenefitPrimaryBinding.bind(benefitPrimaryLayout);

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.giving_view;
      TextView givingView = ViewBindings.findChildViewById(rootView, id);
      if (givingView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      IncludeMilerexDetailHeaderBinding binding_headerLayout = IncludeMilerexDetailHeaderBinding.bind(headerLayout);

      id = R.id.help_center_layout;
      View helpCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterLayout == null) {
        break missingId;
      }
      IncludeMilerexDetailHelpCenterBinding binding_helpCenterLayout = IncludeMilerexDetailHelpCenterBinding.bind(helpCenterLayout);

      id = R.id.more_view;
      SkyStateButton moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.pay_layout;
      LinearLayout payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.pay_view;
      AppStyleButton payView = ViewBindings.findChildViewById(rootView, id);
      if (payView == null) {
        break missingId;
      }

      id = R.id.payment_layout;
      View paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }
      // The payment include is the last nested bind; after it, only scroll_view, space_view and
      // toolbar remain to be checked.
      IncludeMilerexDetailPaymentBinding binding_paymentLayout = IncludeMilerexDetailPaymentBinding.bind(paymentLayout);

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space_view;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The FrameLayout cast is the final step. A root of another type throws ClassCastException
      // instead of being logged, even though every lookup passed.
      return new FragmentMilerexDetailBinding((FrameLayout) rootView, binding_benefitExtraLayout,
          binding_benefitPrimaryLayout, contentLayout, emptyView, givingView,
          binding_headerLayout, binding_helpCenterLayout, moreView, payLayout, payView,
          binding_paymentLayout, scrollView, spaceView, toolbar);
    }
    // For example, a layout lacking only pay_view passes the nine lookups before it, breaks with
    // id set to R.id.pay_view, logs that id's full resource name, and returns null.
    Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
