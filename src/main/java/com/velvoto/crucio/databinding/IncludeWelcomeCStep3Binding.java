/*
 * Keeps final references to a ConstraintLayout root and six children, two SimpleDraweeView, one
 * Guideline and three TextView, set once by the private constructor and exposed through public
 * fields and getRoot.
 */
package com.velvoto.crucio.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class IncludeWelcomeCStep3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView genderFemale;

  @NonNull
  public final SimpleDraweeView genderMale;

  /**
   * A Guideline is a ConstraintLayout helper that only anchors constraints for other children and
   * draws nothing itself.
   */
  @NonNull
  public final Guideline guideline3Bottom;

  @NonNull
  public final TextView welcomeStep3DescView;

  @NonNull
  public final TextView welcomeStep3SkipView;

  @NonNull
  public final TextView welcomeStep3TitleView;

  /**
   * The same-type arguments, genderFemale with genderMale and the three TextView ones, reach the
   * right fields only by their order here.
   */
  private IncludeWelcomeCStep3Binding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView genderFemale, @NonNull SimpleDraweeView genderMale,
      @NonNull Guideline guideline3Bottom, @NonNull TextView welcomeStep3DescView,
      @NonNull TextView welcomeStep3SkipView, @NonNull TextView welcomeStep3TitleView) {
    this.rootView = rootView;
    this.genderFemale = genderFemale;
    this.genderMale = genderMale;
    this.guideline3Bottom = guideline3Bottom;
    this.welcomeStep3DescView = welcomeStep3DescView;
    this.welcomeStep3SkipView = welcomeStep3SkipView;
    this.welcomeStep3TitleView = welcomeStep3TitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
