/*
 * Binds the creation-type chooser layout. bind looks up four required children of a FrameLayout
 * root by id, stops at the first one it cannot find, and otherwise passes all four to the private
 * constructor. For a missing id, the resource name goes to Logger2.fail and bind returns null.
 * getRoot then returns the root that was given.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cornerlayout.CornerLinearLayout;

import unnamed.Logger2;

public final class FragmentUgcDetailCreationChooseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CornerLinearLayout contentLayout;

  @NonNull
  public final TextView derivativeTypeView;

  @NonNull
  public final TextView originalTypeView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Both type views are TextView, so bind must pass derivativeTypeView and originalTypeView in
   * this exact order, or they are swapped without any compile error.
   */
  private FragmentUgcDetailCreationChooseBinding(@NonNull FrameLayout rootView,
      @NonNull CornerLinearLayout contentLayout, @NonNull TextView derivativeTypeView,
      @NonNull TextView originalTypeView, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.derivativeTypeView = derivativeTypeView;
    this.originalTypeView = originalTypeView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Ids are checked in the order content_layout, ugc_detail_derivative_type,
   * ugc_detail_original_type, scroll_view. If both type views are missing, only
   * ugc_detail_derivative_type is named.
   */
  public static FragmentUgcDetailCreationChooseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      CornerLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ugc_detail_derivative_type;
      TextView derivativeTypeView = ViewBindings.findChildViewById(rootView, id);
      if (derivativeTypeView == null) {
        break missingId;
      }

      id = R.id.ugc_detail_original_type;
      TextView originalTypeView = ViewBindings.findChildViewById(rootView, id);
      if (originalTypeView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentUgcDetailCreationChooseBinding((FrameLayout) rootView, contentLayout,
          derivativeTypeView, originalTypeView, scrollView);
    }
    // id still holds the failed lookup's id, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
