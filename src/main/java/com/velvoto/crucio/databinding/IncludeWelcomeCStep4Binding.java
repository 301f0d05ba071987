/*
 * Keeps final references to a ConstraintLayout root and twelve children: two Guideline, two
 * LinearLayout, three SkyStateButton, three TextView, one FrameLayout and one WheelRecyclerView.
 * All are set once by the private constructor and read from the public fields, with getRoot
 * returning the root typed as ConstraintLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.view.widget.WheelRecyclerView;

import li.etc.skywidget.button.SkyStateButton;

public final class IncludeWelcomeCStep4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * guidelineBottom and guidelineMiddle serve only as anchors for ConstraintLayout constraints and
   * draw nothing.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final LinearLayout welcomeStep4ClickCountLayout;

  /**
   * welcomeStep4ClickCountView, welcomeStep4DoneView and welcomeStep4LikeCountView share the
   * SkyStateButton type, so each is told apart only by its field.
   */
  @NonNull
  public final SkyStateButton welcomeStep4ClickCountView;

  @NonNull
  public final TextView welcomeStep4DescView;

  @NonNull
  public final SkyStateButton welcomeStep4DoneView;

  @NonNull
  public final FrameLayout welcomeStep4ItemGroup;

  @NonNull
  public final LinearLayout welcomeStep4LikeCountLayout;

  @NonNull
  public final SkyStateButton welcomeStep4LikeCountView;

  /**
   * Typed as WheelRecyclerView rather than RecyclerView, so callers reach that subclass's own
   * methods without a cast.
   */
  @NonNull
  public final WheelRecyclerView welcomeStep4RecyclerView;

  @NonNull
  public final TextView welcomeStep4SkipView;

  @NonNull
  public final TextView welcomeStep4TitleView;

  /**
   * Arguments map onto the fields in declaration order; the Guideline and LinearLayout pairs and
   * the SkyStateButton and TextView trios would still compile if swapped, so keep the order when
   * adding a view.
   */
  private IncludeWelcomeCStep4Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineMiddle,
      @NonNull LinearLayout welcomeStep4ClickCountLayout,
      @NonNull SkyStateButton welcomeStep4ClickCountView,
      @NonNull TextView welcomeStep4DescView, @NonNull SkyStateButton welcomeStep4DoneView,
      @NonNull FrameLayout welcomeStep4ItemGroup,
      @NonNull LinearLayout welcomeStep4LikeCountLayout,
      @NonNull SkyStateButton welcomeStep4LikeCountView,
      @NonNull WheelRecyclerView welcomeStep4RecyclerView,
      @NonNull TextView welcomeStep4SkipView, @NonNull TextView welcomeStep4TitleView) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineMiddle = guidelineMiddle;
    this.welcomeStep4ClickCountLayout = welcomeStep4ClickCountLayout;
    this.welcomeStep4ClickCountView = welcomeStep4ClickCountView;
    this.welcomeStep4DescView = welcomeStep4DescView;
    this.welcomeStep4DoneView = welcomeStep4DoneView;
    this.welcomeStep4ItemGroup = welcomeStep4ItemGroup;
    this.welcomeStep4LikeCountLayout = welcomeStep4LikeCountLayout;
    this.welcomeStep4LikeCountView = welcomeStep4LikeCountView;
    this.welcomeStep4RecyclerView = welcomeStep4RecyclerView;
    this.welcomeStep4SkipView = welcomeStep4SkipView;
    this.welcomeStep4TitleView = welcomeStep4TitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
