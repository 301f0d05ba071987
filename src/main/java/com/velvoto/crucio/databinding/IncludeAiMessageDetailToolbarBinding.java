/*
 * Holds typed references to the views of a toolbar layout so callers use them without repeating
 * lookups. The static bind method looks up each required child of a given root by resource id in a
 * fixed order and passes them all to the private constructor. The first id that is not found stops
 * the search, and that id is reported by name in a NullPointerException. The fields are final and
 * set once, and the extra getters return some of those same fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.view.widget.like.LikeV5AnimatedView;

import li.etc.skywidget.button.SkyStateButton;

public final class IncludeAiMessageDetailToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatImageView moreIcon;

  /**
   * Looked up from action_button, so the id and the field name differ; any layout change must keep
   * that id on a view of this type.
   */
  @NonNull
  public final SkyStateButton followButton;

  @NonNull
  public final LikeV5AnimatedView likeView;

  /**
   * firstIcon, secondIcon and thirdIcon come from share_icon, end_view and extra_button in that
   * order, and getShareView relies on firstIcon being the share_icon view.
   */
  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatImageView thirdIcon;

  /**
   * Filled from subtitle_view.
   */
  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView authorView;

  /**
   * Private, so bind is the only way to get an instance, and every field is non-null once it is
   * built.
   */
  private IncludeAiMessageDetailToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleView, @NonNull AppCompatImageView backIcon,
      @NonNull AppCompatImageView moreIcon, @NonNull SkyStateButton followButton,
      @NonNull LikeV5AnimatedView likeView, @NonNull AppCompatImageView firstIcon,
      @NonNull AppCompatImageView secondIcon, @NonNull AppCompatImageView thirdIcon,
      @NonNull TextView countView, @NonNull TextView authorView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.backIcon = backIcon;
    this.moreIcon = moreIcon;
    this.followButton = followButton;
    this.likeView = likeView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.countView = countView;
    this.authorView = authorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAiMessageDetailToolbarBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup returned null.
    int id;
    // Each step sets id before its lookup, and a null result leaves the block at once, so later
    // views are never searched and only the first missing one is named; if back_icon is absent,
    // more_icon is never looked up and the message names back_icon.
    missingId: {
      id = R.id.header_title_view;
      // The result type comes from the local variable, so a view of another class with this id
      // fails with a ClassCastException at the assignment instead of taking the null path.
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.back_icon;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.more_icon;
      AppCompatImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.action_button;
      SkyStateButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.like_view;
      LikeV5AnimatedView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.share_icon;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.end_view;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.extra_button;
      AppCompatImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.author_view;
      TextView authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws a ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new IncludeAiMessageDetailToolbarBinding((ConstraintLayout) rootView, titleView,
          backIcon, moreIcon, followButton, likeView, firstIcon, secondIcon, thirdIcon, countView, authorView);
    }
    // getResourceName gives the package:type/name form of the id, used here only to make the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read countView under the name likeCountView. */
  @NonNull
  public TextView getLikeCountView() {
    return countView;
  }

  /** Callers read moreIcon under the name moreView. */
  @NonNull
  public AppCompatImageView getMoreView() {
    return moreIcon;
  }

  /** Callers read likeView under the name likeAnimView. */
  @NonNull
  public LikeV5AnimatedView getLikeAnimView() {
    return likeView;
  }

  /** Callers read backIcon under the name closeView. */
  @NonNull
  public AppCompatImageView getCloseView() {
    return backIcon;
  }

  /** Callers read firstIcon (looked up from share_icon) under the name shareView. */
  @NonNull
  public AppCompatImageView getShareView() {
    return firstIcon;
  }

  /** Callers read titleView (the header title) under the name nameView. */
  @NonNull
  public TextView getNameView() {
    return titleView;
  }
}
