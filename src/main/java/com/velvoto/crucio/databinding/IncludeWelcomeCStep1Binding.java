/*
 * Keeps final references to a ConstraintLayout root, a SimpleDraweeView and two TextView children,
 * assigned once by the private constructor and read through public fields and getRoot.
 */
package com.velvoto.crucio.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class IncludeWelcomeCStep1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView welcomeStep1DescView;

  @NonNull
  public final SimpleDraweeView welcomeStep1LogoView;

  @NonNull
  public final TextView welcomeStep1TitleView;

  /**
   * welcomeStep1DescView and welcomeStep1TitleView are both TextView, so swapping their arguments
   * here would compile but bind each field to the other view.
   */
  private IncludeWelcomeCStep1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView welcomeStep1DescView, @NonNull SimpleDraweeView welcomeStep1LogoView,
      @NonNull TextView welcomeStep1TitleView) {
    this.rootView = rootView;
    this.welcomeStep1DescView = welcomeStep1DescView;
    this.welcomeStep1LogoView = welcomeStep1LogoView;
    this.welcomeStep1TitleView = welcomeStep1TitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
