/*
 * Holds a ConstraintLayout header that contains three nested includes: one bound with
 * IncludePayCollectionHeaderTop1Binding and two bound with IncludePayCollectionHeaderTop23Binding.
 * bind finds each container by id, binds it at once with the matching nested bind, and then moves
 * on to the next. The first container that is not found ends the search: its resource name is
 * logged and null is returned. Three getters expose the nested bindings as the top1, top2 and top3
 * layouts.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludePayCollectionHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IncludePayCollectionHeaderTop1Binding firstLayout;

  /**
   * secondLayout and thirdLayout share one binding class, so the same set of child ids is looked
   * up inside each of their containers.
   */
  @NonNull
  public final IncludePayCollectionHeaderTop23Binding secondLayout;

  @NonNull
  public final IncludePayCollectionHeaderTop23Binding thirdLayout;

  private IncludePayCollectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludePayCollectionHeaderTop1Binding firstLayout,
      @NonNull IncludePayCollectionHeaderTop23Binding secondLayout,
      @NonNull IncludePayCollectionHeaderTop23Binding thirdLayout) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns a header binding, or null when any of the three containers is absent. rootView must be
   * a ConstraintLayout, because of the final cast.
   */
  public static IncludePayCollectionHeaderBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one missing.
    int id;
    // A break leaves id at the failing container. For example, if second_layout is absent,
    // first_layout has already been found and bound, and R.id.second_layout is the name logged.
    missingId: {
      id = R.id.first_layout;
      View firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }
      // The first-place binding is built before second_layout is looked up. If a child inside
      // first_layout is absent, that nested bind logs its own message naming the inner id.
      IncludePayCollectionHeaderTop1Binding binding_firstLayout = IncludePayCollectionHeaderTop1Binding.bind(firstLayout);

      id = R.id.second_layout;
      View secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }
      IncludePayCollectionHeaderTop23Binding binding_secondLayout = IncludePayCollectionHeaderTop23Binding.bind(secondLayout);

      id = R.id.third_layout;
      View thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }
      IncludePayCollectionHeaderTop23Binding binding_thirdLayout = IncludePayCollectionHeaderTop23Binding.bind(thirdLayout);

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new IncludePayCollectionHeaderBinding((ConstraintLayout) rootView, binding_firstLayout,
          binding_secondLayout, binding_thirdLayout);
    }
    // Names the failing container id in the log message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read firstLayout under the name top1Layout. */
  @NonNull
  public IncludePayCollectionHeaderTop1Binding getTop1Layout() {
    return firstLayout;
  }

  /** Callers read secondLayout under the name top2Layout. */
  @NonNull
  public IncludePayCollectionHeaderTop23Binding getTop2Layout() {
    return secondLayout;
  }

  /** Callers read thirdLayout under the name top3Layout. */
  @NonNull
  public IncludePayCollectionHeaderTop23Binding getTop3Layout() {
    return thirdLayout;
  }
}
