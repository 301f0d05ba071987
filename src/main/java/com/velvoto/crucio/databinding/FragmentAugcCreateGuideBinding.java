/*
 * Gives typed access to the views of a fragment layout rooted in a ConstraintLayout: an
 * AppCompatImageView, an AppStyleButton, an AIIFIllustrationView, a toolbar and a LinearLayout.
 * bind looks up six required ids in a fixed order, stopping at the first missing one. That id's
 * resource name goes to Logger2.fail, and if the call returns, bind yields null; when all ids are
 * found, bind builds the instance through the private constructor.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.ai_illustration.AIIFIllustrationView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class FragmentAugcCreateGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView audioMuteView;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final AIIFIllustrationView illustrationView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Private so instances come only from bind; the argument order must match bind's call, which
   * passes the views in lookup order.
   */
  private FragmentAugcCreateGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView audioMuteView, @NonNull CardLinearLayout contentLayout,
      @NonNull AppStyleButton doneView, @NonNull AIIFIllustrationView illustrationView,
      @NonNull MaterialToolbar toolbar, @NonNull LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.audioMuteView = audioMuteView;
    this.doneView = doneView;
    this.illustrationView = illustrationView;
    this.toolbar = toolbar;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must be this layout's root and a ConstraintLayout. A view of an unexpected class
   * under any id fails with ClassCastException at its assignment, since findChildViewById's result
   * is cast unchecked.
   */
  public static FragmentAugcCreateGuideBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view
    missingId: {
      id = R.id.audio_mute_view;
      AppCompatImageView audioMuteView = ViewBindings.findChildViewById(rootView, id);
      if (audioMuteView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CardLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.illustration_view;
      AIIFIllustrationView illustrationView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // bottom_layout is the last lookup, so its absence is reported only when the five ids before
      // it were all found.
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      return new FragmentAugcCreateGuideBinding((ConstraintLayout) rootView, audioMuteView,
          contentLayout, doneView, illustrationView, toolbar, bottomLayout);
    }
    // getResourceName turns the stored id into a package:type/entry string, so a missing done_view
    // is reported by a name ending in id/done_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Only reached if Logger2.fail returns, so callers must allow a null binding.
    return null;
  }

  /** Callers read toolbar under the name toolbarLayout. */
  @NonNull
  public MaterialToolbar getToolbarLayout() {
    // Returns the public toolbar field itself, so both names reach one view.
    return toolbar;
  }
}
