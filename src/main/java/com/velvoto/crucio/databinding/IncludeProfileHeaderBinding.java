/*
 * Binds an inflated FrameLayout that holds a background image and three included header sections:
 * milerex, normal info and need login. bind finds each child by ID in turn and passes each
 * section's root to that section's own bind, and any exception from a nested bind is not caught
 * here. The result keeps the image and the three nested bindings as final fields. Each of those
 * four fields is also returned by two accessors at the end under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.fresco.ProfileV5DraweeView;

public final class IncludeProfileHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProfileV5DraweeView backgroundImage;

  @NonNull
  public final IncludeProfileHeaderMilerexBinding milerexInfo;

  @NonNull
  public final IncludeProfileHeaderInfoBinding normalInfo;

  @NonNull
  public final IncludeProfileHeaderInfoNeedLoginBinding needLoginInfo;

  private IncludeProfileHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ProfileV5DraweeView backgroundImage,
      @NonNull IncludeProfileHeaderMilerexBinding milerexInfo,
      @NonNull IncludeProfileHeaderInfoBinding normalInfo,
      @NonNull IncludeProfileHeaderInfoNeedLoginBinding needLoginInfo) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.milerexInfo = milerexInfo;
    this.normalInfo = normalInfo;
    this.needLoginInfo = needLoginInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProfileHeaderBinding bind(@NonNull View rootView) {
    int id;
    // As in IncludeProfileFollowRoleBinding, id is reassigned before every lookup so that a break
    // leaves it naming the view that was missing.
    missingId: {
      id = R.id.background_image;
      ProfileV5DraweeView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.milerex_info;
      // The included sections are fetched as plain Views because only their roots are needed here;
      // their own children are resolved by the nested bind calls.
      View milerexInfo = ViewBindings.findChildViewById(rootView, id);
      if (milerexInfo == null) {
        break missingId;
      }
      // The root of milerex_info must be a CardConstraintLayout, because
      // IncludeProfileHeaderMilerexBinding.bind casts it to one.
      IncludeProfileHeaderMilerexBinding binding_milerexInfo = IncludeProfileHeaderMilerexBinding.bind(milerexInfo);

      id = R.id.normal_info;
      View normalInfo = ViewBindings.findChildViewById(rootView, id);
      if (normalInfo == null) {
        break missingId;
      }
      // This nested bind runs before need_login_info is looked up, so if it fails, the need-login
      // root is never checked.
      IncludeProfileHeaderInfoBinding binding_normalInfo = IncludeProfileHeaderInfoBinding.bind(normalInfo);

      id = R.id.need_login_info;
      View needLoginInfo = ViewBindings.findChildViewById(rootView, id);
      if (needLoginInfo == null) {
        break missingId;
      }
      IncludeProfileHeaderInfoNeedLoginBinding binding_needLoginInfo = IncludeProfileHeaderInfoNeedLoginBinding.bind(needLoginInfo);

      // The cast runs only after all four children were found, so a root that is not a FrameLayout
      // fails here with ClassCastException and not with the missing-view error.
      return new IncludeProfileHeaderBinding((FrameLayout) rootView, backgroundImage,
          binding_milerexInfo, binding_normalInfo, binding_needLoginInfo);
    }
    // This is reached only through a break, so id is the missing image or the missing root of one
    // of the sections.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read backgroundImage under the name backgroundView. */
  @NonNull
  public ProfileV5DraweeView getBackgroundView() {
    // This returns the same field as getHeaderImageView, so both names give the same view
    // instance.
    return backgroundImage;
  }

  /** Callers read needLoginInfo under the name needLoginLayout. */
  @NonNull
  public IncludeProfileHeaderInfoNeedLoginBinding getNeedLoginLayout() {
    return needLoginInfo;
  }

  /** Callers read backgroundImage under the name headerImageView. */
  @NonNull
  public ProfileV5DraweeView getHeaderImageView() {
    return backgroundImage;
  }

  /** Callers read normalInfo under the name profileHeaderInfoLayout. */
  @NonNull
  public IncludeProfileHeaderInfoBinding getProfileHeaderInfoLayout() {
    return normalInfo;
  }

  /** Callers read normalInfo under the name infoLayout. */
  @NonNull
  public IncludeProfileHeaderInfoBinding getInfoLayout() {
    return normalInfo;
  }

  /** Callers read needLoginInfo under the name profileHeaderInfoNeedLoginLayout. */
  @NonNull
  public IncludeProfileHeaderInfoNeedLoginBinding getProfileHeaderInfoNeedLoginLayout() {
    return needLoginInfo;
  }

  /** Callers read milerexInfo under the name profileHeaderMilerexLayout. */
  @NonNull
  public IncludeProfileHeaderMilerexBinding getProfileHeaderMilerexLayout() {
    return milerexInfo;
  }

  /** Callers read milerexInfo under the name milerexLayout. */
  @NonNull
  public IncludeProfileHeaderMilerexBinding getMilerexLayout() {
    return milerexInfo;
  }
}
