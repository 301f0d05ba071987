/*
 * Binds a profile toolbar, exposing a solid FrameLayout, a floating RelativeLayout, floating
 * cancel and more icons, a separate more icon, a close icon, a title and a user code text. bind
 * takes a FrameLayout parameter, so it needs no cast, and rootView is kept as a plain View. It
 * resolves eight ids in a fixed order and returns the binding only when all exist. Otherwise it
 * logs the first missing resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class IncludeProfileToolbar2Binding implements ViewBinding {
  /**
   * Declared as View although bind accepts only a FrameLayout; getRoot returns the same object the
   * caller passed to bind.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView closeView;

  /**
   * floatingCancelView and floatingMoreView are both SkyStateImageView, from floating_cancel_view
   * and floating_more_view. moreView, from more_view, is a separate ImageView.
   */
  @NonNull
  public final SkyStateImageView floatingCancelView;

  @NonNull
  public final SkyStateImageView floatingMoreView;

  @NonNull
  public final ImageView moreView;

  @NonNull
  public final RelativeLayout toolbarFloatingLayout;

  @NonNull
  public final FrameLayout toolbarSolidLayout;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView userCodeView;

  /**
   * Private, so only bind creates instances. Several parameters share a type, such as the two
   * SkyStateImageViews and the two TextViews, so the argument order in bind must match this list.
   */
  private IncludeProfileToolbar2Binding(@NonNull View rootView,
      @NonNull AppCompatImageView closeView, @NonNull SkyStateImageView floatingCancelView,
      @NonNull SkyStateImageView floatingMoreView, @NonNull ImageView moreView,
      @NonNull RelativeLayout toolbarFloatingLayout, @NonNull FrameLayout toolbarSolidLayout,
      @NonNull TextView toolbarTitle, @NonNull TextView userCodeView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.floatingCancelView = floatingCancelView;
    this.floatingMoreView = floatingMoreView;
    this.moreView = moreView;
    this.toolbarFloatingLayout = toolbarFloatingLayout;
    this.toolbarSolidLayout = toolbarSolidLayout;
    this.toolbarTitle = toolbarTitle;
    this.userCodeView = userCodeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Typing the parameter as FrameLayout checks the root type at compile time instead of with a
   * runtime cast.
   */
  public static IncludeProfileToolbar2Binding bind(@NonNull FrameLayout rootView) {
    // Resolve each required child; on the first missing one, report its resource name.
    int id;
    // On a break, id holds the failed lookup. For example, if only toolbar_title is missing, the
    // first six ids pass, id becomes toolbar_title, and user_code_view is never searched.
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.floating_cancel_view;
      SkyStateImageView floatingCancelView = ViewBindings.findChildViewById(rootView, id);
      if (floatingCancelView == null) {
        break missingId;
      }

      id = R.id.floating_more_view;
      SkyStateImageView floatingMoreView = ViewBindings.findChildViewById(rootView, id);
      if (floatingMoreView == null) {
        break missingId;
      }

      id = R.id.more_view;
      ImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.toolbar_floating_layout;
      RelativeLayout toolbarFloatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFloatingLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_solid_layout;
      FrameLayout toolbarSolidLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSolidLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.user_code_view;
      TextView userCodeView = ViewBindings.findChildViewById(rootView, id);
      if (userCodeView == null) {
        break missingId;
      }

      return new IncludeProfileToolbar2Binding(rootView, closeView, floatingCancelView,
          floatingMoreView, moreView, toolbarFloatingLayout, toolbarSolidLayout, toolbarTitle,
          userCodeView);
    }
    // getResourceName maps that id to a package:id/entry name, which is appended to the logged
    // message before null is returned.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
