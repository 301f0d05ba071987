/*
 * Binds a tabbed dialog whose ConstraintLayout root contains a tab strip, a close icon, a
 * bottom-sheet view pager and a tips view. bind looks these up in that order and reports the first
 * absent ID through a NullPointerException. Otherwise it builds the binding through the private
 * constructor.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import com.velvoto.crucio.R;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.BottomSheetViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class DialogLiveViewerTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageClose;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final BottomSheetViewPager viewPager;

  @NonNull
  public final View tipsView;

  /**
   * The constructor takes tabLayout before imageClose, unlike the field order. bind passes
   * arguments in the constructor's order, and because the parameter types are distinct, a
   * misordered call fails to compile.
   */
  private DialogLiveViewerTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartTabLayout tabLayout, @NonNull AppCompatImageView imageClose,
      @NonNull BottomSheetViewPager viewPager, @NonNull View tipsView) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.tipsView = tipsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveViewerTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131365122;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131365181;
      AppCompatImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = 2131365497;
      BottomSheetViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // tipsView is found through R.id.tips_view and kept as a plain View, so any widget type
      // carrying that ID is accepted.
      id = R.id.tips_view;
      View tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all four children have been found.
      return new DialogLiveViewerTabBinding((ConstraintLayout) rootView, tabLayout, imageClose,
          viewPager, tipsView);
    }
    // id still holds the value from the step that broke out of the block, so the message names
    // that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
