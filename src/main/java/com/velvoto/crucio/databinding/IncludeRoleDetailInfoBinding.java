/*
 * Binds an already-inflated role info block whose root is a ConstraintLayout. bind resolves
 * thirteen required child ids in a fixed order. If all are present it builds the binding;
 * otherwise it logs the resource name of the first missing id through Logger2.log and returns
 * null. The constructor stores the name, boost, donate, fans, light, description, user, friendship
 * and affiliation views as public fields. role_boost_subtitle_view and tips_view only have to
 * exist. The closing getters return some of those same fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeRoleDetailInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * ivAffiliation, descriptionView and userView are typed as plain View, so a view of any class
   * under their ids binds without a ClassCastException. Code that needs a narrower type has to
   * cast it itself.
   */
  @NonNull
  public final View ivAffiliation;

  @NonNull
  public final TextView tvFriendship;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView roleBoostCountView;

  @NonNull
  public final RelativeLayout roleBoostLayout;

  @NonNull
  public final SkyStateButton roleDonateElectricView;

  @NonNull
  public final TextView roleFansCountView;

  @NonNull
  public final TextView roleLightCountView;

  @NonNull
  public final SkyStateButton roleLightView;

  @NonNull
  public final View descriptionView;

  @NonNull
  public final View userView;

  /**
   * The parameter order differs from the field order: tvFriendship and ivAffiliation come last,
   * after the views that get no field. bind passes its arguments in this same order.
   */
  private IncludeRoleDetailInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nameView, @NonNull TextView roleBoostCountView,
      @NonNull RelativeLayout roleBoostLayout, @NonNull TextView roleBoostSubtitleView,
      @NonNull SkyStateButton roleDonateElectricView, @NonNull TextView roleFansCountView,
      @NonNull TextView roleLightCountView, @NonNull SkyStateButton roleLightView,
      @NonNull AppCompatImageView tipsView, @NonNull View descriptionView, @NonNull View userView,
      @NonNull TextView tvFriendship,
      @NonNull View ivAffiliation) {
    this.rootView = rootView;
    this.ivAffiliation = ivAffiliation;
    this.tvFriendship = tvFriendship;
    this.nameView = nameView;
    this.roleBoostCountView = roleBoostCountView;
    this.roleBoostLayout = roleBoostLayout;
    this.roleDonateElectricView = roleDonateElectricView;
    this.roleFansCountView = roleFansCountView;
    this.roleLightCountView = roleLightCountView;
    this.roleLightView = roleLightView;
    this.descriptionView = descriptionView;
    this.userView = userView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout held in rootView, typed as View for ViewBinding callers.
    return rootView;
  }

  /**
   * rootView must be the block's own root, because the children are searched beneath it. The root
   * is cast to ConstraintLayout only after every child has been found, so a root of another class
   * throws ClassCastException at that point.
   */
  public static IncludeRoleDetailInfoBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    // id is updated before each lookup, so after a break it names the first absent view. Example:
    // with tips_view missing, the eight lookups before it pass and the log reports tips_view,
    // never a later missing id.
    missingId: {
      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.role_boost_count_view;
      TextView roleBoostCountView = ViewBindings.findChildViewById(rootView, id);
      if (roleBoostCountView == null) {
        break missingId;
      }

      id = R.id.role_boost_layout;
      RelativeLayout roleBoostLayout = ViewBindings.findChildViewById(rootView, id);
      if (roleBoostLayout == null) {
        break missingId;
      }

      id = R.id.role_boost_subtitle_view;
      TextView roleBoostSubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (roleBoostSubtitleView == null) {
        break missingId;
      }

      id = R.id.role_donate_electric_view;
      SkyStateButton roleDonateElectricView = ViewBindings.findChildViewById(rootView, id);
      if (roleDonateElectricView == null) {
        break missingId;
      }

      id = R.id.role_fans_count_view;
      TextView roleFansCountView = ViewBindings.findChildViewById(rootView, id);
      if (roleFansCountView == null) {
        break missingId;
      }

      id = R.id.role_light_count_view;
      TextView roleLightCountView = ViewBindings.findChildViewById(rootView, id);
      if (roleLightCountView == null) {
        break missingId;
      }

      id = R.id.role_light_view;
      SkyStateButton roleLightView = ViewBindings.findChildViewById(rootView, id);
      if (roleLightView == null) {
        break missingId;
      }

      id = R.id.tips_view;
      // A view under tips_view whose class is not AppCompatImageView throws ClassCastException
      // here, because the generic lookup is cast to the local's declared type.
      AppCompatImageView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      id = R.id.description_view;
      View descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.user_view;
      View userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      id = R.id.tv_friendship;
      TextView tvFriendship = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendship == null) {
        break missingId;
      }

      id = R.id.iv_affiliation;
      View ivAffiliation = ViewBindings.findChildViewById(rootView, id);
      if (ivAffiliation == null) {
        break missingId;
      }

      // descriptionView, userView and ivAffiliation are all View, and tvFriendship and nameView
      // are both TextView. Reordering these arguments compiles but changes which view each field
      // holds.
      return new IncludeRoleDetailInfoBinding((ConstraintLayout) rootView, nameView,
          roleBoostCountView, roleBoostLayout, roleBoostSubtitleView, roleDonateElectricView,
          roleFansCountView, roleLightCountView, roleLightView, tipsView, descriptionView, userView,
          tvFriendship,
          ivAffiliation);
    }
    // Turns the numeric id left over from the break into its resource name for the log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read roleFansCountView under the name fansView. */
  @NonNull
  public TextView getFansView() {
    return roleFansCountView;
  }

  /** Callers read roleDonateElectricView under the name donateView. */
  @NonNull
  public SkyStateButton getDonateView() {
    return roleDonateElectricView;
  }

  /** Callers read roleBoostCountView under the name countView. */
  @NonNull
  public TextView getCountView() {
    return roleBoostCountView;
  }

  /** Callers read roleLightView under the name lightButton. */
  @NonNull
  public SkyStateButton getLightButton() {
    // Returns the roleLightView field itself, so the field and getLightButton always refer to one
    // button.
    return roleLightView;
  }
}
