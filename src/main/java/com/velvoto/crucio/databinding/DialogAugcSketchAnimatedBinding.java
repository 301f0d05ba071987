/*
 * Binds a ConstraintLayout-rooted dialog to a SimpleDraweeView background, a CardFrameLayout close
 * control, an AIIFIllustrationView and a plain mask View, with a content_layout CardFrameLayout
 * also required. bind searches for the five children in order and, at the first one absent, logs
 * its name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.ai_illustration.AIIFIllustrationView;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class DialogAugcSketchAnimatedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final CardFrameLayout closeView;

  @NonNull
  public final AIIFIllustrationView illustrationView;

  /**
   * Typed as plain View, so bind accepts any view class under mask_view and the field offers only
   * View methods.
   */
  @NonNull
  public final View maskView;

  /**
   * closeView and contentLayout are both CardFrameLayout and sit side by side in this list. A swap
   * in bind's call would compile and put the content card in the closeView field.
   */
  private DialogAugcSketchAnimatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView backgroundView, @NonNull CardFrameLayout closeView,
      @NonNull CardFrameLayout contentLayout, @NonNull AIIFIllustrationView illustrationView, @NonNull View maskView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.closeView = closeView;
    this.illustrationView = illustrationView;
    this.maskView = maskView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static DialogAugcSketchAnimatedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background_view;
      // findChildViewById is generic, so its result is cast to SimpleDraweeView at this
      // assignment. A view of another class under background_view throws ClassCastException here
      // instead of giving null.
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.close_view;
      CardFrameLayout closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.illustration_view;
      AIIFIllustrationView illustrationView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationView == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new DialogAugcSketchAnimatedBinding((ConstraintLayout) rootView, backgroundView,
          closeView, contentLayout, illustrationView, maskView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
