/*
 * Binds an inflated view tree whose root is a LinearLayout to typed references for its eight
 * required child views. The static bind method looks up each child by id in a fixed order and,
 * only if every one is found, passes them with the root to the private constructor. The first id
 * that cannot be found stops the lookup and is reported by resource name in a
 * NullPointerException.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.view.widget.like.LikeV5AnimatedView;

import li.etc.skywidget.button.SkyStateThemeButton;

public final class IncludeStoryLikeLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateThemeButton firstButton;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final SkyStateThemeButton secondButton;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LikeV5AnimatedView likeView;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final FrameLayout commentLayout;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private IncludeStoryLikeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateThemeButton firstButton,
      @NonNull LinearLayout firstLayout, @NonNull AppCompatImageView firstIcon,
      @NonNull SkyStateThemeButton secondButton, @NonNull LinearLayout secondLayout,
      @NonNull LikeV5AnimatedView likeView, @NonNull AppCompatImageView secondIcon, @NonNull FrameLayout commentLayout) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.firstLayout = firstLayout;
    this.firstIcon = firstIcon;
    this.secondButton = secondButton;
    this.secondLayout = secondLayout;
    this.likeView = likeView;
    this.secondIcon = secondIcon;
    this.commentLayout = commentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static IncludeStoryLikeLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A break from this labeled block skips the return and falls through to the exception below,
    // with id still holding the lookup that failed.
    missingId: {
      id = 2131362515;
      // Lookups run in this order, so when several views are absent only the first absent one is
      // named; for example, if both layouts are missing, the firstLayout id is reported.
      SkyStateThemeButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131362521;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131362536;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = 2131363878;
      SkyStateThemeButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131363879;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131363882;
      LikeV5AnimatedView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = 2131364149;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      FrameLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other root type throws
      // ClassCastException here even though all children were found.
      return new IncludeStoryLikeLayoutBinding((LinearLayout) rootView, firstButton,
          firstLayout, firstIcon, secondButton, secondLayout, likeView, secondIcon, commentLayout);
    }
    // Turns the numeric id into its resource name so the exception message shows a readable
    // identifier instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
