package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.msdk.adapter.BaiduMobAds.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;

/**
 * Holds one reference for each view in the role editor layout, looked up once in bind so callers
 * never search the tree again. Every field is final and non-null: a binding object only exists
 * when each lookup succeeded.
 */
public final class FragmentRoleEditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final CyveNia firstButton;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final CyveNia secondButton;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final CyveNia thirdButton;

  @NonNull
  public final MaterialSwitch toggleSwitch;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final CyveNia fourthButton;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final CyveNia fifthButton;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final CyveNia sixthButton;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final CyveNia seventhButton;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final CyveNia eighthButton;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final CyveNia ninthButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SkyStateButton stateButton;

  @NonNull
  public final CyveNia tenthButton;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final CyveNia eleventhButton;

  @NonNull
  public final CyveNia twelfthButton;

  @NonNull
  public final TextView thirteenthText;

  @NonNull
  public final CyveNia thirteenthButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppStyleButton styleButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatEditText nameEdit;

  @NonNull
  public final AppStyleButton submitButton;

  /**
   * Private so that bind is the only way in; that keeps the non-null promise on every field, since
   * bind checks each view before calling here.
   */
  private FragmentRoleEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull CyveNia firstButton,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView firstText,
      @NonNull CyveNia secondButton, @NonNull TextView secondText,
      @NonNull CyveNia thirdButton, @NonNull MaterialSwitch toggleSwitch,
      @NonNull FrameLayout secondFrame, @NonNull TextView thirdText,
      @NonNull CyveNia fourthButton, @NonNull TextView fourthText,
      @NonNull CyveNia fifthButton, @NonNull TextView fifthText, @NonNull CyveNia sixthButton,
      @NonNull TextView sixthText, @NonNull CyveNia seventhButton, @NonNull TextView seventhText,
      @NonNull CyveNia eighthButton, @NonNull SimpleDraweeView coverView,
      @NonNull CyveNia ninthButton, @NonNull LinearLayout contentLayout,
      @NonNull SkyStateButton stateButton, @NonNull CyveNia tenthButton,
      @NonNull EmptyView emptyView, @NonNull CyveNia eleventhButton,
      @NonNull CyveNia twelfthButton, @NonNull TextView thirteenthText,
      @NonNull CyveNia thirteenthButton, @NonNull NestedScrollView scrollView,
      @NonNull AppStyleButton styleButton, @NonNull MaterialToolbar toolbar, @NonNull AppCompatEditText nameEdit, @NonNull AppStyleButton submitButton) {
    // The root is stored as given; bind has already cast it, so a root of another type fails
    // there, not here.
    this.rootLayout = rootView;
    this.frameLayout = frameLayout;
    this.firstButton = firstButton;
    this.avatarView = avatarView;
    this.firstText = firstText;
    this.secondButton = secondButton;
    this.secondText = secondText;
    this.thirdButton = thirdButton;
    this.toggleSwitch = toggleSwitch;
    this.secondFrame = secondFrame;
    this.thirdText = thirdText;
    this.fourthButton = fourthButton;
    this.fourthText = fourthText;
    this.fifthButton = fifthButton;
    this.fifthText = fifthText;
    this.sixthButton = sixthButton;
    this.sixthText = sixthText;
    this.seventhButton = seventhButton;
    this.seventhText = seventhText;
    this.eighthButton = eighthButton;
    this.coverView = coverView;
    this.ninthButton = ninthButton;
    this.contentLayout = contentLayout;
    this.stateButton = stateButton;
    this.tenthButton = tenthButton;
    this.emptyView = emptyView;
    this.eleventhButton = eleventhButton;
    this.twelfthButton = twelfthButton;
    this.thirteenthText = thirteenthText;
    this.thirteenthButton = thirteenthButton;
    this.scrollView = scrollView;
    this.styleButton = styleButton;
    this.toolbar = toolbar;
    this.nameEdit = nameEdit;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentRoleEditorBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed; the error message reads it.
    int id;
    // Any failed lookup breaks out of this block and falls through to the throw below; the only
    // normal exit is the return at the end of the block.
    missingId: {
      id = 2131361933;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131361934;
      CyveNia firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131361935;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131361936;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131361937;
      CyveNia secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131361941;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131361942;
      CyveNia thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131361945;
      MaterialSwitch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = 2131361947;
      FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = 2131361948;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131361949;
      CyveNia fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = 2131361950;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131361951;
      CyveNia fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = 2131361956;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = 2131361957;
      CyveNia sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = 2131361958;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = 2131361959;
      CyveNia seventhButton = ViewBindings.findChildViewById(rootView, id);
      if (seventhButton == null) {
        break missingId;
      }

      id = 2131361960;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = 2131361961;
      CyveNia eighthButton = ViewBindings.findChildViewById(rootView, id);
      if (eighthButton == null) {
        break missingId;
      }

      id = 2131362102;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = 2131362290;
      CyveNia ninthButton = ViewBindings.findChildViewById(rootView, id);
      if (ninthButton == null) {
        break missingId;
      }

      // This id comes from another package's R class rather than a literal; it must match the id
      // used in the layout, or this lookup breaks out and bind throws.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362590;
      SkyStateButton stateButton = ViewBindings.findChildViewById(rootView, id);
      if (stateButton == null) {
        break missingId;
      }

      id = 2131362601;
      CyveNia tenthButton = ViewBindings.findChildViewById(rootView, id);
      if (tenthButton == null) {
        break missingId;
      }

      id = 2131362833;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131362962;
      CyveNia eleventhButton = ViewBindings.findChildViewById(rootView, id);
      if (eleventhButton == null) {
        break missingId;
      }

      id = 2131364141;
      CyveNia twelfthButton = ViewBindings.findChildViewById(rootView, id);
      if (twelfthButton == null) {
        break missingId;
      }

      id = 2131364691;
      TextView thirteenthText = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthText == null) {
        break missingId;
      }

      id = 2131364692;
      CyveNia thirteenthButton = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthButton == null) {
        break missingId;
      }

      id = 2131364724;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131365112;
      AppStyleButton styleButton = ViewBindings.findChildViewById(rootView, id);
      if (styleButton == null) {
        break missingId;
      }

      id = 2131365200;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.name_edit;
      AppCompatEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.submit_button;
      AppStyleButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout; any other root
      // type throws ClassCastException here, after all child lookups have passed.
      return new FragmentRoleEditorBinding((ConstraintLayout) rootView, frameLayout, firstButton,
          avatarView, firstText, secondButton, secondText, thirdButton, toggleSwitch, secondFrame,
          thirdText, fourthButton, fourthText, fifthButton, fifthText, sixthButton, sixthText,
          seventhButton, seventhText, eighthButton, coverView, ninthButton, contentLayout,
          stateButton, tenthButton, emptyView, eleventhButton, twelfthButton, thirteenthText,
          thirteenthButton, scrollView, styleButton, toolbar, nameEdit, submitButton);
    }
    // Turns the failed id back into its resource name so the message names the view instead of a
    // bare number. This resolves against the root's resources, so the id must belong to them.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, not returned as null, so callers never have to check the
    // result of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
