/*
 * Collects typed references to the views of a screen whose root is a FrameLayout. Among them are a
 * CoordinatorLayout with an AppBarLayout, a RecyclerView, two included layouts (header and
 * toolbar), a ViewStub, and sets of CardFrameLayouts and SkyStateButtons named for collection
 * state and income. bind looks up nineteen children by id in alphabetical order of their names and
 * binds the two included layouts as it reaches them. It constructs the binding only when every
 * lookup succeeds. On the first null it logs that id's resource name through Logger2 and returns
 * null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ActivityUgcDetail2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyView emptyView;

  /**
   * A nested binding for the included header layout, so the header's own children are reached
   * through this object.
   */
  @NonNull
  public final IncludeUgcDetailHeader2Binding headerLayout;

  /**
   * Kept as a plain View because only View behaviour is needed from it; no subtype cast is made.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final AppStyleButton newChapterView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView sortView;

  @NonNull
  public final TextView stateView;

  /**
   * A nested binding for the included toolbar layout, built from the view found under
   * R.id.toolbar.
   */
  @NonNull
  public final IncludeUgcDetailToolbarBinding toolbar;

  @NonNull
  public final SkyStateButton ugcCollectionCompletedView;

  @NonNull
  public final SkyStateButton ugcCollectionIncomeFreeView;

  /**
   * The income and state groups each pair an indicator CardFrameLayout with a layout
   * CardFrameLayout; all four are required and checked separately in bind.
   */
  @NonNull
  public final CardFrameLayout ugcCollectionIncomeIndicatorView;

  @NonNull
  public final CardFrameLayout ugcCollectionIncomeLayout;

  @NonNull
  public final SkyStateButton ugcCollectionIncomePayView;

  @NonNull
  public final CardFrameLayout ugcCollectionStateIndicatorView;

  @NonNull
  public final CardFrameLayout ugcCollectionStateLayout;

  @NonNull
  public final SkyStateButton ugcCollectionToBeContinueView;

  /**
   * A ViewStub inflates its target layout only when inflate() is called or it is first made
   * visible, and it then removes itself from its parent. This reference stays the stub object, not
   * the inflated content.
   */
  @NonNull
  public final ViewStub viewStubOffline;

  private ActivityUgcDetail2Binding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EmptyView emptyView, @NonNull IncludeUgcDetailHeader2Binding headerLayout,
      @NonNull View maskView, @NonNull AppStyleButton newChapterView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView sortView,
      @NonNull TextView stateView, @NonNull IncludeUgcDetailToolbarBinding toolbar,
      @NonNull SkyStateButton ugcCollectionCompletedView,
      @NonNull SkyStateButton ugcCollectionIncomeFreeView,
      @NonNull CardFrameLayout ugcCollectionIncomeIndicatorView,
      @NonNull CardFrameLayout ugcCollectionIncomeLayout,
      @NonNull SkyStateButton ugcCollectionIncomePayView,
      @NonNull CardFrameLayout ugcCollectionStateIndicatorView,
      @NonNull CardFrameLayout ugcCollectionStateLayout,
      @NonNull SkyStateButton ugcCollectionToBeContinueView,
      @NonNull ViewStub viewStubOffline) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.headerLayout = headerLayout;
    this.maskView = maskView;
    this.newChapterView = newChapterView;
    this.recyclerView = recyclerView;
    this.sortView = sortView;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.ugcCollectionCompletedView = ugcCollectionCompletedView;
    this.ugcCollectionIncomeFreeView = ugcCollectionIncomeFreeView;
    this.ugcCollectionIncomeIndicatorView = ugcCollectionIncomeIndicatorView;
    this.ugcCollectionIncomeLayout = ugcCollectionIncomeLayout;
    this.ugcCollectionIncomePayView = ugcCollectionIncomePayView;
    this.ugcCollectionStateIndicatorView = ugcCollectionStateIndicatorView;
    this.ugcCollectionStateLayout = ugcCollectionStateLayout;
    this.ugcCollectionToBeContinueView = ugcCollectionToBeContinueView;
    this.viewStubOffline = viewStubOffline;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * All nineteen lookups are required. If, for example, mask_view and sort_view are both absent,
   * the log names only mask_view, since it comes first and its null ends the block.
   */
  public static ActivityUgcDetail2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The header is bound right after its lookup, before later children are checked; if a later
      // lookup fails, this nested binding is dropped along with everything else.
      IncludeUgcDetailHeader2Binding binding_headerLayout = IncludeUgcDetailHeader2Binding.bind(headerLayout);

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.new_chapter_view;
      AppStyleButton newChapterView = ViewBindings.findChildViewById(rootView, id);
      if (newChapterView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sort_view;
      AppCompatImageView sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }

      id = R.id.state_view;
      TextView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Like the header, the toolbar binding is built mid-sequence and discarded if any of the
      // ugc_collection lookups or the stub lookup that follow returns null.
      IncludeUgcDetailToolbarBinding binding_toolbar = IncludeUgcDetailToolbarBinding.bind(toolbar);

      id = R.id.ugc_collection_completed_view;
      SkyStateButton ugcCollectionCompletedView = ViewBindings.findChildViewById(rootView, id);
      if (ugcCollectionCompletedView == null) {
        break missingId;
      }

      id = R.id.ugc_collection_income_free_view;
      SkyStateButton ugcCollectionIncomeFreeView = ViewBindings.findChildViewById(rootView, id);
      if (ugcCollectionIncomeFreeView == null) {
        break missingId;
      }

      id = R.id.ugc_collection_income_indicator_view;
      CardFrameLayout ugcCollectionIncomeIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (ugcCollectionIncomeIndicatorView == null) {
        break missingId;
      }

      id = R.id.ugc_collection_income_layout;
      CardFrameLayout ugcCollectionIncomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ugcCollectionIncomeLayout == null) {
        break missingId;
      }

      id = R.id.ugc_collection_income_pay_view;
      SkyStateButton ugcCollectionIncomePayView = ViewBindings.findChildViewById(rootView, id);
      if (ugcCollectionIncomePayView == null) {
        break missingId;
      }

      id = R.id.ugc_collection_state_indicator_view;
      CardFrameLayout ugcCollectionStateIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (ugcCollectionStateIndicatorView == null) {
        break missingId;
      }

      id = R.id.ugc_collection_state_layout;
      CardFrameLayout ugcCollectionStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (ugcCollectionStateLayout == null) {
        break missingId;
      }

      id = R.id.ugc_collection_to_be_continue_view;
      SkyStateButton ugcCollectionToBeContinueView = ViewBindings.findChildViewById(rootView, id);
      if (ugcCollectionToBeContinueView == null) {
        break missingId;
      }

      // The ViewStub must still be in the hierarchy when bind runs, because inflating a stub
      // removes it from its parent.
      id = R.id.view_stub_offline;
      ViewStub viewStubOffline = ViewBindings.findChildViewById(rootView, id);
      if (viewStubOffline == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup and nested bind has succeeded; a
      // root of another type throws ClassCastException here.
      return new ActivityUgcDetail2Binding((FrameLayout) rootView, appbarLayout, coordinatorLayout,
          emptyView, binding_headerLayout, maskView, newChapterView, recyclerView, sortView,
          stateView, binding_toolbar, ugcCollectionCompletedView, ugcCollectionIncomeFreeView,
          ugcCollectionIncomeIndicatorView, ugcCollectionIncomeLayout, ugcCollectionIncomePayView,
          ugcCollectionStateIndicatorView, ugcCollectionStateLayout, ugcCollectionToBeContinueView,
          viewStubOffline);
    }
    // Only a break reaches this point, so id names the first child that was not found;
    // getResourceName formats it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
