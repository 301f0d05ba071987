/*
 * Holds an about layout's FrameLayout root and twenty-three required children: two CyveNia
 * buttons, header and info layouts, a version text, a SimpleDraweeView, nine FrameLayout menu
 * items, a toolbar and seven plain views. bind looks up every child in a fixed order, fifteen by
 * literal ids, one through the imported R and the last seven through the app's own R. It throws a
 * NullPointerException naming the first id it cannot find. Once all are found, the root is cast
 * and the constructor stores each view, and the getters after bind return six of the fields under
 * other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.msdk.adapter.BaiduMobAds.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;

import li.etc.skywidget.button.CyveNia;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CyveNia actionButton;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final AppCompatTextView versionText;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final FrameLayout menuItemOne;

  @NonNull
  public final FrameLayout menuItemTwo;

  @NonNull
  public final FrameLayout menuItemThree;

  @NonNull
  public final FrameLayout menuItemFour;

  @NonNull
  public final FrameLayout menuItemFive;

  @NonNull
  public final FrameLayout menuItemSix;

  @NonNull
  public final FrameLayout menuItemSeven;

  @NonNull
  public final FrameLayout menuItemEight;

  @NonNull
  public final FrameLayout menuItemNine;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CyveNia bottomButton;

  /**
   * The seven fields from here on are typed as plain View, so any view class under their ids
   * satisfies bind, and callers needing a subtype must cast.
   */
  @NonNull
  public final View agreementView;

  @NonNull
  public final View aidView;

  @NonNull
  public final View checkUpdateView;

  @NonNull
  public final View copyrightView;

  @NonNull
  public final View icpRecordView;

  @NonNull
  public final View licenseView;

  @NonNull
  public final View thirdPartyView;

  /**
   * Twenty-four positional parameters, most of them FrameLayout or View, so the argument order in
   * bind must match this list exactly; a swap compiles and binds the wrong view to a field.
   */
  private FragmentAboutBinding(@NonNull FrameLayout rootView, @NonNull CyveNia actionButton,
      @NonNull FrameLayout headerLayout, @NonNull LinearLayout infoLayout,
      @NonNull AppCompatTextView versionText, @NonNull SimpleDraweeView avatarImage,
      @NonNull FrameLayout menuItemOne, @NonNull FrameLayout menuItemTwo,
      @NonNull FrameLayout menuItemThree, @NonNull FrameLayout menuItemFour,
      @NonNull FrameLayout menuItemFive, @NonNull FrameLayout menuItemSix,
      @NonNull FrameLayout menuItemSeven, @NonNull FrameLayout menuItemEight,
      @NonNull FrameLayout menuItemNine, @NonNull MaterialToolbar toolbar,
      @NonNull CyveNia bottomButton, @NonNull View agreementView, @NonNull View aidView, @NonNull View checkUpdateView, @NonNull View copyrightView, @NonNull View icpRecordView, @NonNull View licenseView, @NonNull View thirdPartyView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.headerLayout = headerLayout;
    this.infoLayout = infoLayout;
    this.versionText = versionText;
    this.avatarImage = avatarImage;
    this.menuItemOne = menuItemOne;
    this.menuItemTwo = menuItemTwo;
    this.menuItemThree = menuItemThree;
    this.menuItemFour = menuItemFour;
    this.menuItemFive = menuItemFive;
    this.menuItemSix = menuItemSix;
    this.menuItemSeven = menuItemSeven;
    this.menuItemEight = menuItemEight;
    this.menuItemNine = menuItemNine;
    this.toolbar = toolbar;
    this.bottomButton = bottomButton;
    this.agreementView = agreementView;
    this.aidView = aidView;
    this.checkUpdateView = checkUpdateView;
    this.copyrightView = copyrightView;
    this.icpRecordView = icpRecordView;
    this.licenseView = licenseView;
    this.thirdPartyView = thirdPartyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Does not inflate or attach anything; rootView must already hold the inflated layout, with all
   * twenty-three ids under it.
   */
  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Each lookup casts its result to the declared variable type on assignment, so a view of
      // another class under an id throws ClassCastException rather than the missing-view
      // exception.
      id = 2131362027;
      CyveNia actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362445;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // content_layout is resolved through the imported R class and read as a LinearLayout here,
      // and getContentLayout exposes this field under that id's name.
      id = R.id.content_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131362582;
      AppCompatTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = 2131363140;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // The five menu ids here run one apart. menuItemSix to menuItemNine use separate ids and are
      // the only menu items that get alias getters.
      id = 2131363909;
      FrameLayout menuItemOne = ViewBindings.findChildViewById(rootView, id);
      if (menuItemOne == null) {
        break missingId;
      }

      id = 2131363910;
      FrameLayout menuItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTwo == null) {
        break missingId;
      }

      id = 2131363911;
      FrameLayout menuItemThree = ViewBindings.findChildViewById(rootView, id);
      if (menuItemThree == null) {
        break missingId;
      }

      id = 2131363912;
      FrameLayout menuItemFour = ViewBindings.findChildViewById(rootView, id);
      if (menuItemFour == null) {
        break missingId;
      }

      id = 2131363913;
      FrameLayout menuItemFive = ViewBindings.findChildViewById(rootView, id);
      if (menuItemFive == null) {
        break missingId;
      }

      id = 2131364416;
      FrameLayout menuItemSix = ViewBindings.findChildViewById(rootView, id);
      if (menuItemSix == null) {
        break missingId;
      }

      id = 2131364427;
      FrameLayout menuItemSeven = ViewBindings.findChildViewById(rootView, id);
      if (menuItemSeven == null) {
        break missingId;
      }

      id = 2131364428;
      FrameLayout menuItemEight = ViewBindings.findChildViewById(rootView, id);
      if (menuItemEight == null) {
        break missingId;
      }

      id = 2131364486;
      FrameLayout menuItemNine = ViewBindings.findChildViewById(rootView, id);
      if (menuItemNine == null) {
        break missingId;
      }

      id = 2131365436;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131365698;
      CyveNia bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      // From here on, ids come from the app's own R class rather than literals; they are still
      // checked in order, and any one missing aborts bind.
      id = com.velvoto.crucio.R.id.agreement_view;
      View agreementView = ViewBindings.findChildViewById(rootView, id);
      if (agreementView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.aid_view;
      View aidView = ViewBindings.findChildViewById(rootView, id);
      if (aidView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.check_update_view;
      View checkUpdateView = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdateView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.copyright_view;
      View copyrightView = ViewBindings.findChildViewById(rootView, id);
      if (copyrightView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.icp_record_view;
      View icpRecordView = ViewBindings.findChildViewById(rootView, id);
      if (icpRecordView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.license_view;
      View licenseView = ViewBindings.findChildViewById(rootView, id);
      if (licenseView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.third_party_view;
      View thirdPartyView = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyView == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null; the FrameLayout cast on the
      // root throws ClassCastException if the root is another type.
      return new FragmentAboutBinding((FrameLayout) rootView, actionButton, headerLayout, infoLayout, versionText, avatarImage, menuItemOne, menuItemTwo, menuItemThree, menuItemFour, menuItemFive, menuItemSix, menuItemSeven, menuItemEight, menuItemNine, toolbar, bottomButton, agreementView, aidView, checkUpdateView, copyrightView, icpRecordView, licenseView, thirdPartyView);
    }
    // A break leaves id at the value of the failing lookup, and getResourceName throws
    // Resources.NotFoundException if that id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read versionText under the name versionView. */
  @NonNull
  public AppCompatTextView getVersionView() {
    // Each getter below is a plain field read with no lookup, so it returns the view bind stored
    // and cannot fail on its own.
    return versionText;
  }

  /** Callers read infoLayout under the name contentLayout. */
  @NonNull
  public LinearLayout getContentLayout() {
    // The alias matches the content_layout id that bind used for this field.
    return infoLayout;
  }

  /** Callers read menuItemSix under the name permissionExplainView. */
  @NonNull
  public FrameLayout getPermissionExplainView() {
    return menuItemSix;
  }

  /** Callers read menuItemSeven under the name personalDataView. */
  @NonNull
  public FrameLayout getPersonalDataView() {
    return menuItemSeven;
  }

  /** Callers read menuItemEight under the name personalizedRecommendView. */
  @NonNull
  public FrameLayout getPersonalizedRecommendView() {
    return menuItemEight;
  }

  /** Callers read menuItemNine under the name privacyView. */
  @NonNull
  public FrameLayout getPrivacyView() {
    return menuItemNine;
  }
}
