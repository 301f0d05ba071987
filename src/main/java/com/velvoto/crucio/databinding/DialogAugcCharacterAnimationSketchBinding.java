/*
 * Holds typed references to the sketch dialog's root ConstraintLayout and its four child views,
 * all taken from a view tree that is already inflated. The static bind method looks up each child
 * by id in a fixed order and passes them to the private constructor, so every field is set once
 * and stays non-null for the life of the binding. getRoot returns the root for callers that attach
 * or show the layout.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.msdk.adapter.BaiduMobAds.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.ui.ai_illustration.AIIFIllustrationView;

import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class DialogAugcCharacterAnimationSketchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final CardFrameLayout cardLayout;

  @NonNull
  public final CardFrameLayout contentLayout;

  @NonNull
  public final AIIFIllustrationView illustrationView;

  /**
   * Private, so code outside this class gets an instance only through bind and its null checks; it
   * stores the references as given.
   */
  private DialogAugcCharacterAnimationSketchBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView image, @NonNull CardFrameLayout cardLayout,
      @NonNull CardFrameLayout contentLayout, @NonNull AIIFIllustrationView illustrationView) {
    this.rootView = rootView;
    this.image = image;
    this.cardLayout = cardLayout;
    this.contentLayout = contentLayout;
    this.illustrationView = illustrationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAugcCharacterAnimationSketchBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, id still holds the id whose
    // lookup failed.
    int id;
    // Each step sets id before searching, then breaks out on null, so only the first missing view
    // is reported: if image is found but cardLayout is not, id still holds the second value when
    // the exception is built.
    missingId: {
      id = 2131362113;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362426;
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363034;
      AIIFIllustrationView illustrationView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout; the
      // children were already checked only for presence and their declared types.
      return new DialogAugcCharacterAnimationSketchBinding((ConstraintLayout) rootView, image,
          cardLayout, contentLayout, illustrationView);
    }
    // Reached only through a break; getResourceName turns the int id into its resource name so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
