/*
 * Binds a LinearLayout-rooted pay collection screen to typed references. Its plain views are a
 * close button, a content container, an empty view, an indicator card, two navigation TextViews, a
 * ConstraintLayout and a tab strip; it also holds four nested bindings built from the included
 * header, fans value, gift and month ticket sub-layouts. bind looks up twelve ids in a fixed
 * order. For each included sub-layout it finds the container View and immediately calls that
 * sub-layout's own bind on it. If any lookup yields null, construction is skipped, the missing
 * id's resource name goes to Logger2.i, and null is returned. Five getters give alternate names
 * for three of the nested bindings and both TextViews.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.R;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class FragmentPayCollection2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Nested binding for the fans_value_layout include; the views inside that include are reached
   * through this object rather than through rootView.
   */
  @NonNull
  public final IncludePayCollectionFansValueBinding fansValueLayout;

  @NonNull
  public final IncludePayCollectionGiftBinding giftLayout;

  @NonNull
  public final IncludePayCollectionHeaderBinding headerLayout;

  /**
   * The indicator is typed as CardFrameLayout; bind assigns it from a generic lookup, so a view of
   * another type at indicator_view would surface as a ClassCastException there.
   */
  @NonNull
  public final CardFrameLayout indicatorView;

  @NonNull
  public final IncludePayCollectionMonthTicketBinding monthTicketLayout;

  /**
   * Typed as TextView; getNavigationGiftView hands back this same reference.
   */
  @NonNull
  public final TextView navigationGiftLayout;

  @NonNull
  public final TextView navigationTicketLayout;

  @NonNull
  public final ConstraintLayout transitionLayout;

  @NonNull
  public final SmartTabLayout tabLayout;

  private FragmentPayCollection2Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull FrameLayout contentLayout,
      @NonNull EmptyView emptyView, @NonNull IncludePayCollectionFansValueBinding fansValueLayout,
      @NonNull IncludePayCollectionGiftBinding giftLayout,
      @NonNull IncludePayCollectionHeaderBinding headerLayout,
      @NonNull CardFrameLayout indicatorView,
      @NonNull IncludePayCollectionMonthTicketBinding monthTicketLayout,
      @NonNull TextView navigationGiftLayout, @NonNull TextView navigationTicketLayout,
      @NonNull ConstraintLayout transitionLayout, @NonNull SmartTabLayout tabLayout) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.fansValueLayout = fansValueLayout;
    this.giftLayout = giftLayout;
    this.headerLayout = headerLayout;
    this.indicatorView = indicatorView;
    this.monthTicketLayout = monthTicketLayout;
    this.navigationGiftLayout = navigationGiftLayout;
    this.navigationTicketLayout = navigationTicketLayout;
    this.transitionLayout = transitionLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout whose descendants carry all twelve ids. The first id not found
   * ends the search and makes this method return null.
   */
  public static FragmentPayCollection2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fans_value_layout;
      View fansValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (fansValueLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found, so the lookups inside
      // fans_value_layout happen before gift_layout is searched. If a later outer id turns out to
      // be missing, this nested binding is dropped along with everything else.
      IncludePayCollectionFansValueBinding binding_fansValueLayout = IncludePayCollectionFansValueBinding.bind(fansValueLayout);

      id = R.id.gift_layout;
      View giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }
      IncludePayCollectionGiftBinding binding_giftLayout = IncludePayCollectionGiftBinding.bind(giftLayout);

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      IncludePayCollectionHeaderBinding binding_headerLayout = IncludePayCollectionHeaderBinding.bind(headerLayout);

      id = R.id.indicator_view;
      // findChildViewById returns its result through an unchecked generic cast, so if the view at
      // indicator_view is not a CardFrameLayout, this assignment throws ClassCastException instead
      // of reaching the null check.
      CardFrameLayout indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.month_ticket_layout;
      View monthTicketLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketLayout == null) {
        break missingId;
      }
      IncludePayCollectionMonthTicketBinding binding_monthTicketLayout = IncludePayCollectionMonthTicketBinding.bind(monthTicketLayout);

      id = R.id.navigation_gift_layout;
      TextView navigationGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationGiftLayout == null) {
        break missingId;
      }

      id = R.id.navigation_ticket_layout;
      TextView navigationTicketLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationTicketLayout == null) {
        break missingId;
      }

      id = R.id.transition_layout;
      ConstraintLayout transitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (transitionLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. navigationGiftLayout and
      // navigationTicketLayout are both TextViews, so swapping them would still compile but would
      // bind the wrong views.
      return new FragmentPayCollection2Binding((LinearLayout) rootView, closeView, contentLayout,
          emptyView, binding_fansValueLayout, binding_giftLayout, binding_headerLayout,
          indicatorView, binding_monthTicketLayout, navigationGiftLayout, navigationTicketLayout,
          transitionLayout, tabLayout);
    }
    // getResourceName yields a full name of the form package:type/entry for the failing id. For
    // example, if only the tab strip is absent, the name is that of R.id.tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read navigationGiftLayout under the name navigationGiftView. */
  @NonNull
  public TextView getNavigationGiftView() {
    // Same reference as the public field, so text set through either name shows on one view.
    return navigationGiftLayout;
  }

  /** Callers read navigationTicketLayout under the name navigationTicketView. */
  @NonNull
  public TextView getNavigationTicketView() {
    return navigationTicketLayout;
  }

  /** Callers read headerLayout under the name headerBinding. */
  @NonNull
  public IncludePayCollectionHeaderBinding getHeaderBinding() {
    return headerLayout;
  }

  /** Callers read fansValueLayout under the name fansValueBinding. */
  @NonNull
  public IncludePayCollectionFansValueBinding getFansValueBinding() {
    return fansValueLayout;
  }

  /** Callers read giftLayout under the name giftBinding. */
  @NonNull
  public IncludePayCollectionGiftBinding getGiftBinding() {
    return giftLayout;
  }
}
