/*
 * Holds typed references to the contribution submit form: gender buttons, an add card, a submit
 * button, bottom area views and seven nested bindings for included sections. bind resolves
 * eighteen ids in one fixed order beneath a FrameLayout root. It wraps each include's root in that
 * layout's own binding once its null check passes. At the first missing id it passes the id's name
 * to Logger2.i and returns null. Only a full pass through all lookups reaches the constructor.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class FragmentContributeSubmitBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final CardFrameLayout addView;

  @NonNull
  public final IncludeContributeCharacterBinding characterLayout;

  @NonNull
  public final IncludeContributeConnectBinding connectLayout;

  @NonNull
  public final SkyStateButton femaleView;

  /**
   * Uses the IncludeContributeDescBinding type that the detail page binds under desc_layout, but
   * here it is found under introduction_layout.
   */
  @NonNull
  public final IncludeContributeDescBinding introductionLayout;

  @NonNull
  public final IncludeContributeInviteBinding inviteLayout;

  @NonNull
  public final SkyStateButton maleView;

  @NonNull
  public final IncludeContributeOutlineBinding outlineLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final IncludeContributeSubmitStoryCardBinding storyCardLayout;

  @NonNull
  public final AppStyleButton submitView;

  @NonNull
  public final IncludeContributeSynopsisBinding synopsisLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * This field and the two after it are kept as plain View, so callers get only View methods and
   * must cast for anything more specific.
   */
  @NonNull
  public final View adjustSpaceView;

  @NonNull
  public final View backgroundImageContainer;

  @NonNull
  public final View collectionHintView;

  /**
   * Nineteen parameters whose order must match the argument list in bind exactly. femaleView and
   * maleView share a type, as do several View parameters, so a swap compiles and binds the wrong
   * widget.
   */
  private FragmentContributeSubmitBinding(@NonNull FrameLayout root,
      @NonNull CardFrameLayout addView,
      @NonNull IncludeContributeCharacterBinding characterLayout,
      @NonNull IncludeContributeConnectBinding connectLayout,
      @NonNull LinearLayout contentLayout, @NonNull SkyStateButton femaleView,
      @NonNull IncludeContributeDescBinding introductionLayout,
      @NonNull IncludeContributeInviteBinding inviteLayout, @NonNull SkyStateButton maleView,
      @NonNull IncludeContributeOutlineBinding outlineLayout,
      @NonNull NestedScrollView scrollView,
      @NonNull IncludeContributeSubmitStoryCardBinding storyCardLayout,
      @NonNull AppStyleButton submitView,
      @NonNull IncludeContributeSynopsisBinding synopsisLayout,
      @NonNull MaterialToolbar toolbar, @NonNull LinearLayout bottomLayout, @NonNull View adjustSpaceView, @NonNull View backgroundImageContainer, @NonNull View collectionHintView) {
    this.root = root;
    this.addView = addView;
    this.characterLayout = characterLayout;
    this.connectLayout = connectLayout;
    this.femaleView = femaleView;
    this.introductionLayout = introductionLayout;
    this.inviteLayout = inviteLayout;
    this.maleView = maleView;
    this.outlineLayout = outlineLayout;
    this.scrollView = scrollView;
    this.storyCardLayout = storyCardLayout;
    this.submitView = submitView;
    this.synopsisLayout = synopsisLayout;
    this.toolbar = toolbar;
    this.bottomLayout = bottomLayout;
    this.adjustSpaceView = adjustSpaceView;
    this.backgroundImageContainer = backgroundImageContainer;
    this.collectionHintView = collectionHintView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Returns null when any of the eighteen ids is missing, so callers must check. The cast in the
   * return requires a FrameLayout root.
   */
  public static FragmentContributeSubmitBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_view;
      CardFrameLayout addView = ViewBindings.findChildViewById(rootView, id);
      if (addView == null) {
        break missingId;
      }

      id = R.id.character_layout;
      // Found as a plain View, then wrapped by IncludeContributeCharacterBinding.bind only after
      // the null check. A missing include is reported under character_layout.
      View characterLayout = ViewBindings.findChildViewById(rootView, id);
      if (characterLayout == null) {
        break missingId;
      }
      IncludeContributeCharacterBinding binding_characterLayout = IncludeContributeCharacterBinding.bind(characterLayout);

      id = R.id.connect_layout;
      View connectLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectLayout == null) {
        break missingId;
      }
      IncludeContributeConnectBinding binding_connectLayout = IncludeContributeConnectBinding.bind(connectLayout);

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.female_view;
      // female_view and male_view are separate lookups. If only male_view is missing, id is
      // R.id.male_view at the break after seven successful steps.
      SkyStateButton femaleView = ViewBindings.findChildViewById(rootView, id);
      if (femaleView == null) {
        break missingId;
      }

      id = R.id.introduction_layout;
      View introductionLayout = ViewBindings.findChildViewById(rootView, id);
      if (introductionLayout == null) {
        break missingId;
      }
      IncludeContributeDescBinding binding_introductionLayout = IncludeContributeDescBinding.bind(introductionLayout);

      id = R.id.invite_layout;
      View inviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteLayout == null) {
        break missingId;
      }
      IncludeContributeInviteBinding binding_inviteLayout = IncludeContributeInviteBinding.bind(inviteLayout);

      id = R.id.male_view;
      SkyStateButton maleView = ViewBindings.findChildViewById(rootView, id);
      if (maleView == null) {
        break missingId;
      }

      id = R.id.outline_layout;
      View outlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (outlineLayout == null) {
        break missingId;
      }
      IncludeContributeOutlineBinding binding_outlineLayout = IncludeContributeOutlineBinding.bind(outlineLayout);

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.story_card_layout;
      View storyCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyCardLayout == null) {
        break missingId;
      }
      IncludeContributeSubmitStoryCardBinding binding_storyCardLayout = IncludeContributeSubmitStoryCardBinding.bind(storyCardLayout);

      id = R.id.submit_view;
      AppStyleButton submitView = ViewBindings.findChildViewById(rootView, id);
      if (submitView == null) {
        break missingId;
      }

      id = R.id.synopsis_layout;
      View synopsisLayout = ViewBindings.findChildViewById(rootView, id);
      if (synopsisLayout == null) {
        break missingId;
      }
      IncludeContributeSynopsisBinding binding_synopsisLayout = IncludeContributeSynopsisBinding.bind(synopsisLayout);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The last four lookups come after toolbar. A layout missing any of them fails only after
      // every earlier view and include has been found and bound.
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.adjust_space_view;
      View adjustSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (adjustSpaceView == null) {
        break missingId;
      }

      id = R.id.background_image_container;
      View backgroundImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageContainer == null) {
        break missingId;
      }

      id = R.id.collection_hint_view;
      View collectionHintView = ViewBindings.findChildViewById(rootView, id);
      if (collectionHintView == null) {
        break missingId;
      }

      return new FragmentContributeSubmitBinding((FrameLayout) rootView, addView,
          binding_characterLayout, binding_connectLayout, contentLayout, femaleView,
          binding_introductionLayout, binding_inviteLayout, maleView, binding_outlineLayout,
          scrollView, binding_storyCardLayout, submitView, binding_synopsisLayout, toolbar, bottomLayout, adjustSpaceView, backgroundImageContainer, collectionHintView);
    }
    // id names the step that broke out; its resource name goes to Logger2.i before null is
    // returned.
    Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
