/*
 * Holds typed references to the seventeen child views of a header layout whose root is a
 * ConstraintLayout: images, text views, state buttons, a RecyclerView, a RelativeLayout, a follow
 * button and a stroke view. The static bind method is the way to build one: it looks up each child
 * by resource id in a fixed sequence and either passes all of them to the private constructor or
 * throws for the first one it cannot find. A finished binding never holds a partly filled set of
 * fields. getRoot hands back the root given to bind.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.ui.widget.followrole.FollowRoleButtonV5Night;
import com.velvoto.crucio.ui.widget.role.RoleDetailStrokeView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

public final class IncludeRoleDetailHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView background;

  @NonNull
  public final SkyStateImageView briefArrowIcon;

  @NonNull
  public final FollowRoleButtonV5Night followButton;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView relativeRole;

  @NonNull
  public final TextView relativeRoleLabel;

  @NonNull
  public final RelativeLayout relativeRoleLayout;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final SkyStateButton title;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final SkyStateButton titleList;

  @NonNull
  public final RoleDetailStrokeView titleStrokeView;

  @NonNull
  public final AppCompatImageView titleTriangle;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are matched by position only, and many share a type: name, relativeRoleLabel,
   * summaryText, followText, subtitle and titleText are all TextView, title and titleList are both
   * SkyStateButton, and background and gender are both ImageView. Swapping two of these in this
   * signature or in the call inside bind still compiles, but it silently binds the wrong view to a
   * field.
   */
  private IncludeRoleDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull ImageView background,
      @NonNull SkyStateImageView briefArrowIcon, @NonNull FollowRoleButtonV5Night followButton,
      @NonNull ImageView gender, @NonNull TextView name, @NonNull RecyclerView relativeRole,
      @NonNull TextView relativeRoleLabel, @NonNull RelativeLayout relativeRoleLayout,
      @NonNull TextView summaryText, @NonNull SkyStateButton title, @NonNull TextView followText,
      @NonNull TextView subtitle, @NonNull SkyStateButton titleList,
      @NonNull RoleDetailStrokeView titleStrokeView, @NonNull AppCompatImageView titleTriangle,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.background = background;
    this.briefArrowIcon = briefArrowIcon;
    this.followButton = followButton;
    this.gender = gender;
    this.name = name;
    this.relativeRole = relativeRole;
    this.relativeRoleLabel = relativeRoleLabel;
    this.relativeRoleLayout = relativeRoleLayout;
    this.summaryText = summaryText;
    this.title = title;
    this.followText = followText;
    this.subtitle = subtitle;
    this.titleList = titleList;
    this.titleStrokeView = titleStrokeView;
    this.titleTriangle = titleTriangle;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that was cast and stored in bind, so callers get the same object.
    return rootView;
  }

  @NonNull
  public static IncludeRoleDetailHeaderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // The ids here are checked in ascending numeric order, starting with avatar. If avatar and
      // any later view are both missing, only avatar is reported, and the message names the
      // lowest-numbered id that is missing.
      id = 2131362110;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131362293;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = 2131362635;
      SkyStateImageView briefArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (briefArrowIcon == null) {
        break missingId;
      }

      id = 2131362749;
      FollowRoleButtonV5Night followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = 2131364294;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = 2131364622;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = 2131364987;
      RecyclerView relativeRole = ViewBindings.findChildViewById(rootView, id);
      if (relativeRole == null) {
        break missingId;
      }

      id = 2131365059;
      TextView relativeRoleLabel = ViewBindings.findChildViewById(rootView, id);
      if (relativeRoleLabel == null) {
        break missingId;
      }

      id = 2131365060;
      RelativeLayout relativeRoleLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeRoleLayout == null) {
        break missingId;
      }

      id = 2131365061;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = 2131365076;
      SkyStateButton title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131365091;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = 2131365097;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131365098;
      SkyStateButton titleList = ViewBindings.findChildViewById(rootView, id);
      if (titleList == null) {
        break missingId;
      }

      id = 2131365102;
      RoleDetailStrokeView titleStrokeView = ViewBindings.findChildViewById(rootView, id);
      if (titleStrokeView == null) {
        break missingId;
      }

      id = 2131365571;
      AppCompatImageView titleTriangle = ViewBindings.findChildViewById(rootView, id);
      if (titleTriangle == null) {
        break missingId;
      }

      id = 2131365586;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This line is reached only after all seventeen lookups succeed. The cast then requires the
      // root passed in to be a ConstraintLayout itself, or it throws ClassCastException. The
      // arguments must follow the constructor's parameter order exactly.
      return new IncludeRoleDetailHeaderBinding((ConstraintLayout) rootView, avatar, background,
          briefArrowIcon, followButton, gender, name, relativeRole, relativeRoleLabel,
          relativeRoleLayout, summaryText, title, followText, subtitle, titleList, titleStrokeView,
          titleTriangle, titleText);
    }
    // Reached only through a break. getResourceName turns the numeric id that failed into its full
    // resource name, so the NullPointerException message names the missing view instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
