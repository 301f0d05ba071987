/*
 * Holds typed references to the views of a screen rooted in a RelativeLayout. Most are text views,
 * buttons, images and containers, plus a RecyclerView and an included staff section held as a
 * nested binding. All are set once by the private constructor and read through public final
 * fields, and getRoot hands back the root typed as a RelativeLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.crucio.view.widget.DiscussFlipView2;
import com.velvoto.crucio.view.widget.like.LikeAnimateView;

import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class FragmentVideoStoryEnd2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CardLinearLayout cardLayout;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final LinearLayout discussCountLayout;

  @NonNull
  public final CardLinearLayout footerCardLayout;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final AppStyleButton followButton;

  /**
   * This is not a view but the binding of an included layout, and its views are reached through
   * it.
   */
  @NonNull
  public final IncludeVideoStoryEndFoldStaffBinding foldStaff;

  @NonNull
  public final LikeAnimateView likeAnimateView;

  @NonNull
  public final AppStyleButton nextButton;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Declared as AppCompatTextView, so only TextView and View methods are reachable through this
   * field without a cast.
   */
  @NonNull
  public final AppCompatTextView shareButton;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView tipText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final DiscussFlipView2 userFlipView;

  @NonNull
  public final RecyclerView userRecyclerView;

  /**
   * Arguments are assigned by position, and several parameters share a type: five
   * AppCompatTextViews, and two each of LinearLayout, CardLinearLayout and AppStyleButton. Callers
   * must pass them in exactly this order, because swapping two of the same type compiles but wires
   * the wrong views.
   */
  private FragmentVideoStoryEnd2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull CardLinearLayout cardLayout,
      @NonNull AppCompatTextView countText,
      @NonNull SimpleDraweeView coverImage, @NonNull LinearLayout discussCountLayout,
      @NonNull CardLinearLayout footerCardLayout, @NonNull TextView footerView,
      @NonNull AppStyleButton followButton,
      @NonNull IncludeVideoStoryEndFoldStaffBinding foldStaff,
      @NonNull LikeAnimateView likeAnimateView, @NonNull AppStyleButton nextButton,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView shareButton,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView tipText,
      @NonNull AppCompatTextView titleText, @NonNull DiscussFlipView2 userFlipView,
      @NonNull RecyclerView userRecyclerView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cardLayout = cardLayout;
    this.countText = countText;
    this.coverImage = coverImage;
    this.discussCountLayout = discussCountLayout;
    this.footerCardLayout = footerCardLayout;
    this.footerView = footerView;
    this.followButton = followButton;
    this.foldStaff = foldStaff;
    this.likeAnimateView = likeAnimateView;
    this.nextButton = nextButton;
    this.scrollView = scrollView;
    this.shareButton = shareButton;
    this.subtitleText = subtitleText;
    this.tipText = tipText;
    this.titleText = titleText;
    this.userFlipView = userFlipView;
    this.userRecyclerView = userRecyclerView;
  }

  /**
   * Returns the root narrowed to RelativeLayout, so callers avoid a cast when using
   * layout-specific methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
