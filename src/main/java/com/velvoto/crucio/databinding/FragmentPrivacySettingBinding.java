/*
 * Binds the privacy settings screen. It holds one radio group with five value buttons for message
 * privacy, eight layout-and-switch pairs for profile privacy, a content layout and a toolbar. The
 * static bind method runs twenty-four child lookups by id against the FrameLayout root, in the
 * order the fields are declared. It stops at the first lookup that returns null, reports that id's
 * resource name and returns null. When every lookup succeeds, all views go to the private
 * constructor in one positional call, and getPrivacyRadioGroup returns the stored group.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.velvoto.crucio.R;

import unnamed.Logger2;

/**
 * 页面，隐私设置
 */
public final class FragmentPrivacySettingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Also returned by getPrivacyRadioGroup; both names reach one RadioGroup.
   */
  @NonNull
  public final RadioGroup messagePrivacyRadioGroup;

  /**
   * The five value buttons are separate fields. bind looks each one up from the root, not from the
   * radio group, so each is found anywhere in the tree below the root.
   */
  @NonNull
  public final AppCompatRadioButton messagePrivacyValue0;

  @NonNull
  public final AppCompatRadioButton messagePrivacyValue1;

  @NonNull
  public final AppCompatRadioButton messagePrivacyValue2;

  @NonNull
  public final AppCompatRadioButton messagePrivacyValue3;

  @NonNull
  public final AppCompatRadioButton messagePrivacyValue4;

  /**
   * Each profile privacy option is a FrameLayout row paired with a MaterialSwitch. Both halves of
   * every pair are required, so a row without its switch makes bind return null.
   */
  @NonNull
  public final FrameLayout profilePrivacyAiCharactersLayout;

  @NonNull
  public final MaterialSwitch profilePrivacyAiCharactersSwitch;

  @NonNull
  public final FrameLayout profilePrivacyCollectionLayout;

  @NonNull
  public final MaterialSwitch profilePrivacyCollectionSwitch;

  @NonNull
  public final FrameLayout profilePrivacyDecorationsLayout;

  @NonNull
  public final MaterialSwitch profilePrivacyDecorationsSwitch;

  /**
   * The Milerex pair follows the same layout-and-switch pattern as the other rows and is equally
   * required.
   */
  @NonNull
  public final FrameLayout profilePrivacyMilerexLayout;

  @NonNull
  public final MaterialSwitch profilePrivacyMilerexSwitch;

  @NonNull
  public final FrameLayout profilePrivacyLikeLayout;

  @NonNull
  public final MaterialSwitch profilePrivacyLikeSwitch;

  @NonNull
  public final FrameLayout profilePrivacyMomentLayout;

  @NonNull
  public final MaterialSwitch profilePrivacyMomentSwitch;

  @NonNull
  public final FrameLayout profilePrivacyPickLayout;

  @NonNull
  public final MaterialSwitch profilePrivacyPickSwitch;

  @NonNull
  public final FrameLayout profilePrivacyRoleCardsLayout;

  @NonNull
  public final MaterialSwitch profilePrivacyRoleCardsSwitch;

  /**
   * Looked up last in bind, after every privacy control.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Takes twenty-five positional arguments, many of them FrameLayout or MaterialSwitch values
   * sitting next to each other. Swapping two of the same type still compiles but wires a row to
   * the wrong field. The order here must therefore match both the assignments below and the call
   * in bind.
   */
  private FragmentPrivacySettingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RadioGroup messagePrivacyRadioGroup,
      @NonNull AppCompatRadioButton messagePrivacyValue0,
      @NonNull AppCompatRadioButton messagePrivacyValue1,
      @NonNull AppCompatRadioButton messagePrivacyValue2,
      @NonNull AppCompatRadioButton messagePrivacyValue3,
      @NonNull AppCompatRadioButton messagePrivacyValue4,
      @NonNull FrameLayout profilePrivacyAiCharactersLayout,
      @NonNull MaterialSwitch profilePrivacyAiCharactersSwitch,
      @NonNull FrameLayout profilePrivacyCollectionLayout,
      @NonNull MaterialSwitch profilePrivacyCollectionSwitch,
      @NonNull FrameLayout profilePrivacyDecorationsLayout,
      @NonNull MaterialSwitch profilePrivacyDecorationsSwitch,
      @NonNull FrameLayout profilePrivacyMilerexLayout,
      @NonNull MaterialSwitch profilePrivacyMilerexSwitch,
      @NonNull FrameLayout profilePrivacyLikeLayout,
      @NonNull MaterialSwitch profilePrivacyLikeSwitch,
      @NonNull FrameLayout profilePrivacyMomentLayout,
      @NonNull MaterialSwitch profilePrivacyMomentSwitch,
      @NonNull FrameLayout profilePrivacyPickLayout,
      @NonNull MaterialSwitch profilePrivacyPickSwitch,
      @NonNull FrameLayout profilePrivacyRoleCardsLayout,
      @NonNull MaterialSwitch profilePrivacyRoleCardsSwitch,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.messagePrivacyRadioGroup = messagePrivacyRadioGroup;
    this.messagePrivacyValue0 = messagePrivacyValue0;
    this.messagePrivacyValue1 = messagePrivacyValue1;
    this.messagePrivacyValue2 = messagePrivacyValue2;
    this.messagePrivacyValue3 = messagePrivacyValue3;
    this.messagePrivacyValue4 = messagePrivacyValue4;
    this.profilePrivacyAiCharactersLayout = profilePrivacyAiCharactersLayout;
    this.profilePrivacyAiCharactersSwitch = profilePrivacyAiCharactersSwitch;
    this.profilePrivacyCollectionLayout = profilePrivacyCollectionLayout;
    this.profilePrivacyCollectionSwitch = profilePrivacyCollectionSwitch;
    this.profilePrivacyDecorationsLayout = profilePrivacyDecorationsLayout;
    this.profilePrivacyDecorationsSwitch = profilePrivacyDecorationsSwitch;
    this.profilePrivacyMilerexLayout = profilePrivacyMilerexLayout;
    this.profilePrivacyMilerexSwitch = profilePrivacyMilerexSwitch;
    this.profilePrivacyLikeLayout = profilePrivacyLikeLayout;
    this.profilePrivacyLikeSwitch = profilePrivacyLikeSwitch;
    this.profilePrivacyMomentLayout = profilePrivacyMomentLayout;
    this.profilePrivacyMomentSwitch = profilePrivacyMomentSwitch;
    this.profilePrivacyPickLayout = profilePrivacyPickLayout;
    this.profilePrivacyPickSwitch = profilePrivacyPickSwitch;
    this.profilePrivacyRoleCardsLayout = profilePrivacyRoleCardsLayout;
    this.profilePrivacyRoleCardsSwitch = profilePrivacyRoleCardsSwitch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns the binding or null. The labelled block and the shared id variable let each failed
   * lookup jump to one reporting path. A missing message_privacy_value_3 button, for example,
   * breaks out with id equal to R.id.message_privacy_value_3, and the views found before it are
   * discarded.
   */
  public static FragmentPrivacySettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      // findChildViewById only searches below rootView; a root that is not a ViewGroup makes this
      // first lookup return null.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The group is fetched before its buttons, so a missing group is reported ahead of any
      // missing button.
      id = R.id.message_privacy_radio_group;
      RadioGroup messagePrivacyRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (messagePrivacyRadioGroup == null) {
        break missingId;
      }

      id = R.id.message_privacy_value_0;
      AppCompatRadioButton messagePrivacyValue0 = ViewBindings.findChildViewById(rootView, id);
      if (messagePrivacyValue0 == null) {
        break missingId;
      }

      id = R.id.message_privacy_value_1;
      AppCompatRadioButton messagePrivacyValue1 = ViewBindings.findChildViewById(rootView, id);
      if (messagePrivacyValue1 == null) {
        break missingId;
      }

      id = R.id.message_privacy_value_2;
      AppCompatRadioButton messagePrivacyValue2 = ViewBindings.findChildViewById(rootView, id);
      if (messagePrivacyValue2 == null) {
        break missingId;
      }

      id = R.id.message_privacy_value_3;
      AppCompatRadioButton messagePrivacyValue3 = ViewBindings.findChildViewById(rootView, id);
      if (messagePrivacyValue3 == null) {
        break missingId;
      }

      id = R.id.message_privacy_value_4;
      AppCompatRadioButton messagePrivacyValue4 = ViewBindings.findChildViewById(rootView, id);
      if (messagePrivacyValue4 == null) {
        break missingId;
      }

      // From here each pair is fetched layout first, then switch, so when both halves of a pair
      // are missing the layout id is the one reported.
      id = R.id.profile_privacy_ai_characters_layout;
      FrameLayout profilePrivacyAiCharactersLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyAiCharactersLayout == null) {
        break missingId;
      }

      id = R.id.profile_privacy_ai_characters_switch;
      MaterialSwitch profilePrivacyAiCharactersSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyAiCharactersSwitch == null) {
        break missingId;
      }

      id = R.id.profile_privacy_collection_layout;
      FrameLayout profilePrivacyCollectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyCollectionLayout == null) {
        break missingId;
      }

      id = R.id.profile_privacy_collection_switch;
      MaterialSwitch profilePrivacyCollectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyCollectionSwitch == null) {
        break missingId;
      }

      id = R.id.profile_privacy_decorations_layout;
      FrameLayout profilePrivacyDecorationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyDecorationsLayout == null) {
        break missingId;
      }

      id = R.id.profile_privacy_decorations_switch;
      MaterialSwitch profilePrivacyDecorationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyDecorationsSwitch == null) {
        break missingId;
      }

      id = R.id.profile_privacy_milerex_layout;
      FrameLayout profilePrivacyMilerexLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyMilerexLayout == null) {
        break missingId;
      }

      id = R.id.profile_privacy_milerex_switch;
      MaterialSwitch profilePrivacyMilerexSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyMilerexSwitch == null) {
        break missingId;
      }

      id = R.id.profile_privacy_like_layout;
      FrameLayout profilePrivacyLikeLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyLikeLayout == null) {
        break missingId;
      }

      id = R.id.profile_privacy_like_switch;
      MaterialSwitch profilePrivacyLikeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyLikeSwitch == null) {
        break missingId;
      }

      id = R.id.profile_privacy_moment_layout;
      FrameLayout profilePrivacyMomentLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyMomentLayout == null) {
        break missingId;
      }

      id = R.id.profile_privacy_moment_switch;
      MaterialSwitch profilePrivacyMomentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyMomentSwitch == null) {
        break missingId;
      }

      id = R.id.profile_privacy_pick_layout;
      FrameLayout profilePrivacyPickLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyPickLayout == null) {
        break missingId;
      }

      id = R.id.profile_privacy_pick_switch;
      MaterialSwitch profilePrivacyPickSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyPickSwitch == null) {
        break missingId;
      }

      id = R.id.profile_privacy_role_cards_layout;
      FrameLayout profilePrivacyRoleCardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyRoleCardsLayout == null) {
        break missingId;
      }

      id = R.id.profile_privacy_role_cards_switch;
      MaterialSwitch profilePrivacyRoleCardsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyRoleCardsSwitch == null) {
        break missingId;
      }

      // A layout missing only the toolbar still runs all twenty-three earlier lookups before
      // failing here.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order mirrors the constructor parameters one for one; the FrameLayout cast throws
      // ClassCastException for a root of any other type.
      return new FragmentPrivacySettingBinding((FrameLayout) rootView, contentLayout,
          messagePrivacyRadioGroup, messagePrivacyValue0, messagePrivacyValue1,
          messagePrivacyValue2, messagePrivacyValue3, messagePrivacyValue4,
          profilePrivacyAiCharactersLayout, profilePrivacyAiCharactersSwitch,
          profilePrivacyCollectionLayout, profilePrivacyCollectionSwitch,
          profilePrivacyDecorationsLayout, profilePrivacyDecorationsSwitch,
          profilePrivacyMilerexLayout, profilePrivacyMilerexSwitch,
          profilePrivacyLikeLayout, profilePrivacyLikeSwitch, profilePrivacyMomentLayout,
          profilePrivacyMomentSwitch, profilePrivacyPickLayout, profilePrivacyPickSwitch,
          profilePrivacyRoleCardsLayout, profilePrivacyRoleCardsSwitch, toolbar);
    }
    // Reached only via a break, when id names the failed lookup; getResourceName yields the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read messagePrivacyRadioGroup under the name privacyRadioGroup. */
  @NonNull
  public RadioGroup getPrivacyRadioGroup() {
    // Returns the same object as the public field, so changes made through either reference affect
    // one RadioGroup.
    return messagePrivacyRadioGroup;
  }
}
