/*
 * Gives typed access to the views of a fragment layout whose root is a ConstraintLayout. The
 * static bind method finds each required child id under the root in a fixed order and wraps the
 * two included sub-layouts in their own binding classes. It then builds the instance through the
 * private constructor. The first missing id is reported by resource name through Logger2.fail, and
 * if that call returns, bind yields null. The two getters at the end reach viewPager and toolbar
 * under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cornerlayout.CornerFrameLayout;

import unnamed.Logger2;

/**
 * All fields are final and set once; since bind constructs only after every lookup succeeded, none
 * of them is null on a returned instance.
 */
public final class FragmentAugcCharacterManagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView avatarLoadingView;

  @NonNull
  public final RecyclerView avatarRecyclerView;

  @NonNull
  public final CornerFrameLayout avatarsLayout;

  /**
   * Binding for an included sub-layout, built from the view found under button_panel; its own
   * fields reach that sub-layout's children.
   */
  @NonNull
  public final IncludeAugcCharacterManagerButtons2Binding buttonPanel;

  @NonNull
  public final FrameLayout characterRecyclerView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The same ViewPager2 instance is also returned by getCharacterPager, so an adapter or page
   * callback set under either name applies to one pager.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final CyveNia vipView;

  @NonNull
  public final IncludeAugcCharacterManagerVoiceBinding voiceManagerLayout;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Private so instances come only from bind. Parameters are positional and several share a type,
   * such as avatarLoadingView and messageView as TextView, so the call in bind must keep this
   * exact order or the fields would hold the wrong views without any compile error.
   */
  private FragmentAugcCharacterManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView avatarLoadingView, @NonNull RecyclerView avatarRecyclerView,
      @NonNull CornerFrameLayout avatarsLayout,
      @NonNull IncludeAugcCharacterManagerButtons2Binding buttonPanel,
      @NonNull FrameLayout characterRecyclerView, @NonNull EmptyView emptyView,
      @NonNull TextView messageView, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager2 viewPager, @NonNull CyveNia vipView,
      @NonNull IncludeAugcCharacterManagerVoiceBinding voiceManagerLayout, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.avatarLoadingView = avatarLoadingView;
    this.avatarRecyclerView = avatarRecyclerView;
    this.avatarsLayout = avatarsLayout;
    this.buttonPanel = buttonPanel;
    this.characterRecyclerView = characterRecyclerView;
    this.emptyView = emptyView;
    this.messageView = messageView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.vipView = vipView;
    this.voiceManagerLayout = voiceManagerLayout;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be this layout's inflated root and a ConstraintLayout, or the final cast
   * throws ClassCastException. A found view of a class other than the declared local type also
   * fails with ClassCastException, because findChildViewById's result is cast unchecked at each
   * assignment.
   */
  public static FragmentAugcCharacterManagerBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view
    missingId: {
      // Lookups stop at the first null, so if avatar_loading_view and content_layout are both
      // absent, only avatar_loading_view is reported.
      id = R.id.avatar_loading_view;
      TextView avatarLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (avatarLoadingView == null) {
        break missingId;
      }

      id = R.id.avatar_recycler_view;
      RecyclerView avatarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (avatarRecyclerView == null) {
        break missingId;
      }

      id = R.id.avatars_layout;
      CornerFrameLayout avatarsLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarsLayout == null) {
        break missingId;
      }

      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The nested binding is made as soon as the include is found; only it, not the raw view,
      // reaches the constructor.
      IncludeAugcCharacterManagerButtons2Binding binding_buttonPanel = IncludeAugcCharacterManagerButtons2Binding.bind(buttonPanel);

      id = R.id.character_recycler_view;
      FrameLayout characterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (characterRecyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vip_view;
      CyveNia vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      id = R.id.voice_manager_layout;
      View voiceManagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceManagerLayout == null) {
        break missingId;
      }
      IncludeAugcCharacterManagerVoiceBinding binding_voiceManagerLayout = IncludeAugcCharacterManagerVoiceBinding.bind(voiceManagerLayout);

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new FragmentAugcCharacterManagerBinding((ConstraintLayout) rootView, avatarLoadingView,
          avatarRecyclerView, avatarsLayout, binding_buttonPanel, characterRecyclerView, emptyView,
          messageView, toolbar, viewPager, vipView, binding_voiceManagerLayout, contentLayout);
    }
    // getResourceName turns the int id into a package:type/entry string, for example one ending in
    // id/vip_view, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if Logger2.fail returns; callers must then handle a null result.
    return null;
  }

  /** Callers read viewPager under the name characterPager. */
  @NonNull
  public ViewPager2 getCharacterPager() {
    return viewPager;
  }

  /** Callers read toolbar under the name toolbarLayout. */
  @NonNull
  public MaterialToolbar getToolbarLayout() {
    return toolbar;
  }
}
