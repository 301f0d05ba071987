/*
 * Binds the milerex benefit extra layout: bind resolves seventeen required children below the root
 * in a fixed order, and only when all exist casts the root and calls the private constructor,
 * which stores fourteen of them plus the root in public final fields. When a child is missing,
 * bind reports the first missing id through Logger2.i and returns null, so a layout edit that
 * drops or renames any of these ids makes every caller get null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

/**
 * Binding for the milerex benefit extra layout: six numbered container and text pairs, a remote
 * image and a detail button, rooted at a ConstraintLayout.
 */
public final class IncludeMilerexDetailBenefitExtraBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.benefit_extra_container_view_1; field names drop the extra segment of the ids,
   * and each field ending in n comes from the id ending in _n, for containers and text views
   * alike.
   */
  public final FrameLayout benefitContainerView1;

  public final FrameLayout benefitContainerView2;

  public final FrameLayout benefitContainerView3;

  public final FrameLayout benefitContainerView4;

  public final FrameLayout benefitContainerView5;

  public final FrameLayout benefitContainerView6;

  public final SimpleDraweeView benefitRemoteImageView;

  public final TextView benefitTextView1;

  public final TextView benefitTextView2;

  public final TextView benefitTextView3;

  public final TextView benefitTextView4;

  public final TextView benefitTextView5;

  public final TextView benefitTextView6;

  /**
   * Typed as CyveNia and bound from R.id.detail_view, not from an id named after the field.
   */
  public final CyveNia detailButton;

  /**
   * Seventeen view arguments, among them six FrameLayouts and eight TextViews, are matched by
   * position only; swapping benefitTextView1 and benefitTextView2 in bind's call would compile and
   * bind each field to the other's view.
   */
  private IncludeMilerexDetailBenefitExtraBinding(ConstraintLayout rootView,
      FrameLayout benefitContainerView1, FrameLayout benefitContainerView2,
      FrameLayout benefitContainerView3, FrameLayout benefitContainerView4,
      FrameLayout benefitContainerView5, FrameLayout benefitContainerView6,
      SimpleDraweeView benefitRemoteImageView, TextView benefitTextView1,
      TextView benefitTextView2, TextView benefitTextView3,
      TextView benefitTextView4, TextView benefitTextView5,
      TextView benefitTextView6, TextView subtitleView,
      TextView titleView, CyveNia detailButton, FlexboxLayout selfOtherFlexLayout) {
    this.rootView = rootView;
    this.benefitContainerView1 = benefitContainerView1;
    this.benefitContainerView2 = benefitContainerView2;
    this.benefitContainerView3 = benefitContainerView3;
    this.benefitContainerView4 = benefitContainerView4;
    this.benefitContainerView5 = benefitContainerView5;
    this.benefitContainerView6 = benefitContainerView6;
    this.benefitRemoteImageView = benefitRemoteImageView;
    this.benefitTextView1 = benefitTextView1;
    this.benefitTextView2 = benefitTextView2;
    this.benefitTextView3 = benefitTextView3;
    this.benefitTextView4 = benefitTextView4;
    this.benefitTextView5 = benefitTextView5;
    this.benefitTextView6 = benefitTextView6;
    this.detailButton = detailButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Needs the inflated root of this layout; all lookups search only below rootView.
   */
  public static IncludeMilerexDetailBenefitExtraBinding bind(View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // Lookup order is containers 1 to 6, remote image, texts 1 to 6, subtitle, title, detail, flex
    // layout; only the first missing id is reported, so if text_view_3 and detail_view are both
    // absent the message names benefit_extra_text_view_3.
    missingId: {
      id = R.id.benefit_extra_container_view_1;
      // A null result means no descendant has this id; a view of a different class with this id
      // fails with ClassCastException on the assignment instead.
      FrameLayout benefitContainerView1 = ViewBindings.findChildViewById(rootView, id);
      if (benefitContainerView1 == null) {
        break missingId;
      }

      id = R.id.benefit_extra_container_view_2;
      FrameLayout benefitContainerView2 = ViewBindings.findChildViewById(rootView, id);
      if (benefitContainerView2 == null) {
        break missingId;
      }

      id = R.id.benefit_extra_container_view_3;
      FrameLayout benefitContainerView3 = ViewBindings.findChildViewById(rootView, id);
      if (benefitContainerView3 == null) {
        break missingId;
      }

      id = R.id.benefit_extra_container_view_4;
      FrameLayout benefitContainerView4 = ViewBindings.findChildViewById(rootView, id);
      if (benefitContainerView4 == null) {
        break missingId;
      }

      id = R.id.benefit_extra_container_view_5;
      FrameLayout benefitContainerView5 = ViewBindings.findChildViewById(rootView, id);
      if (benefitContainerView5 == null) {
        break missingId;
      }

      id = R.id.benefit_extra_container_view_6;
      FrameLayout benefitContainerView6 = ViewBindings.findChildViewById(rootView, id);
      if (benefitContainerView6 == null) {
        break missingId;
      }

      id = R.id.benefit_extra_remote_image_view;
      SimpleDraweeView benefitRemoteImageView = ViewBindings.findChildViewById(rootView, id);
      if (benefitRemoteImageView == null) {
        break missingId;
      }

      id = R.id.benefit_extra_text_view_1;
      TextView benefitTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (benefitTextView1 == null) {
        break missingId;
      }

      id = R.id.benefit_extra_text_view_2;
      TextView benefitTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (benefitTextView2 == null) {
        break missingId;
      }

      id = R.id.benefit_extra_text_view_3;
      TextView benefitTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (benefitTextView3 == null) {
        break missingId;
      }

      id = R.id.benefit_extra_text_view_4;
      TextView benefitTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (benefitTextView4 == null) {
        break missingId;
      }

      id = R.id.benefit_extra_text_view_5;
      TextView benefitTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (benefitTextView5 == null) {
        break missingId;
      }

      id = R.id.benefit_extra_text_view_6;
      TextView benefitTextView6 = ViewBindings.findChildViewById(rootView, id);
      if (benefitTextView6 == null) {
        break missingId;
      }

      // The subtitle, title and self_other_flex_layout checks still gate success: if any of them
      // is absent, bind returns null.
      id = R.id.benefit_subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.benefit_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.detail_view;
      CyveNia detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.self_other_flex_layout;
      FlexboxLayout selfOtherFlexLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfOtherFlexLayout == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded; the ConstraintLayout cast throws
      // ClassCastException for a root of any other class.
      return new IncludeMilerexDetailBenefitExtraBinding((ConstraintLayout) rootView,
          benefitContainerView1, benefitContainerView2, benefitContainerView3,
          benefitContainerView4, benefitContainerView5, benefitContainerView6,
          benefitRemoteImageView, benefitTextView1, benefitTextView2, benefitTextView3,
          benefitTextView4, benefitTextView5, benefitTextView6, subtitleView, titleView,
          detailButton, selfOtherFlexLayout);
    }
    // id still holds the value set just before the failing check, and getResourceName turns it
    // into a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // A null return, not an exception, signals the missing view.
    return null;
  }
}
