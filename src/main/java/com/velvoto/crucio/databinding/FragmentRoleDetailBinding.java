/*
 * Holds direct references to the views of the role detail fragment layout, so callers don't look
 * each one up again. bind resolves every required child by ID under a given root, wraps two
 * included sub-layouts in their own binding objects, and passes everything to the private
 * constructor. getRoot hands back the outer FrameLayout. If any lookup finds nothing, binding
 * stops with an exception that names the missing resource. The two getters at the end expose the
 * nested bindings under a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.cornerlayout.CornerFrameLayout;

/**
 * Fields are final and set once in the private constructor, so bind is the only way to obtain an
 * instance, and its views never change afterwards.
 */
public final class FragmentRoleDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppStyleButton button;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final CornerFrameLayout cornerLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ViewStub infoStub;

  /**
   * This wraps the view with ID infoLayout, not infoStub; the stub and this binding are looked up
   * separately and both are required.
   */
  @NonNull
  public final IncludeRoleDetailInfoBinding infoBinding;

  @NonNull
  public final ViewStub toolbarStub;

  /**
   * This wraps the view with ID toolbarLayout, which is looked up separately from toolbarStub.
   */
  @NonNull
  public final IncludeRoleDetailToolbarBinding toolbarBinding;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Typed as a plain View, so only View methods are available here without a cast.
   */
  @NonNull
  public final View aiChatView;

  @NonNull
  public final View publishView;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final FrameLayout peekPanel;

  @NonNull
  public final ViewStub roleDetailCardViewStub;

  @NonNull
  public final ViewStub roleDetailNormalViewStub;

  /**
   * Performs no checks of its own and relies on bind having already confirmed that every argument
   * is non-null.
   */
  private FragmentRoleDetailBinding(@NonNull FrameLayout rootView, @NonNull AppStyleButton button,
      @NonNull SimpleDraweeView avatarView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EmptyView emptyView, @NonNull CornerFrameLayout cornerLayout,
      @NonNull AppCompatImageView imageView, @NonNull ViewStub infoStub,
      @NonNull IncludeRoleDetailInfoBinding infoBinding, @NonNull ViewStub toolbarStub,
      @NonNull IncludeRoleDetailToolbarBinding toolbarBinding, @NonNull SmartTabLayout tabLayout,
      @NonNull ViewPager viewPager, @NonNull View aiChatView, @NonNull View publishView, @NonNull SimpleDraweeView backgroundView, @NonNull FrameLayout peekPanel, @NonNull ViewStub roleDetailCardViewStub, @NonNull ViewStub roleDetailNormalViewStub) {
    this.rootView = rootView;
    this.button = button;
    this.avatarView = avatarView;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.cornerLayout = cornerLayout;
    this.imageView = imageView;
    this.infoStub = infoStub;
    this.infoBinding = infoBinding;
    this.toolbarStub = toolbarStub;
    this.toolbarBinding = toolbarBinding;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.aiChatView = aiChatView;
    this.publishView = publishView;
    this.backgroundView = backgroundView;
    this.peekPanel = peekPanel;
    this.roleDetailCardViewStub = roleDetailCardViewStub;
    this.roleDetailNormalViewStub = roleDetailNormalViewStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root that bind cast to FrameLayout, not the coordinatorLayout child.
    return rootView;
  }

  @NonNull
  public static FragmentRoleDetailBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so that, after a break, the code below the block knows
    // which view was missing.
    int id;
    // Each null lookup breaks out of this labeled block, and only a pass where every lookup
    // succeeds reaches the return inside it. The order of lookups decides which ID is reported
    // when several are absent: if both avatarView and tabLayout are missing, the message names
    // avatarView, because it is checked first.
    missingId: {
      id = R.id.button;
      // findChildViewById returns null when no matching view exists, and the check below turns
      // that into a break.
      AppStyleButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.avatarView;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.cornerLayout;
      CornerFrameLayout cornerLayout = ViewBindings.findChildViewById(rootView, id);
      if (cornerLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.infoStub;
      ViewStub infoStub = ViewBindings.findChildViewById(rootView, id);
      if (infoStub == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      View infoBinding = ViewBindings.findChildViewById(rootView, id);
      if (infoBinding == null) {
        break missingId;
      }
      // The included layout's view is replaced by its own binding, and that binding, not the raw
      // view, is what the constructor receives.
      IncludeRoleDetailInfoBinding binding_infoBinding = IncludeRoleDetailInfoBinding.bind(infoBinding);

      id = R.id.toolbarStub;
      ViewStub toolbarStub = ViewBindings.findChildViewById(rootView, id);
      if (toolbarStub == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // Same treatment as the info layout: only the wrapped binding is kept.
      IncludeRoleDetailToolbarBinding binding_toolbarBinding = IncludeRoleDetailToolbarBinding.bind(toolbarBinding);

      id = R.id.tabLayout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.ai_chat_view;
      View aiChatView = ViewBindings.findChildViewById(rootView, id);
      if (aiChatView == null) {
        break missingId;
      }

      id = R.id.publish_view;
      View publishView = ViewBindings.findChildViewById(rootView, id);
      if (publishView == null) {
        break missingId;
      }

      id = R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.peek_panel;
      FrameLayout peekPanel = ViewBindings.findChildViewById(rootView, id);
      if (peekPanel == null) {
        break missingId;
      }

      id = R.id.role_detail_card_view_stub;
      ViewStub roleDetailCardViewStub = ViewBindings.findChildViewById(rootView, id);
      if (roleDetailCardViewStub == null) {
        break missingId;
      }

      id = R.id.role_detail_normal_view_stub;
      ViewStub roleDetailNormalViewStub = ViewBindings.findChildViewById(rootView, id);
      if (roleDetailNormalViewStub == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a FrameLayout; any other view type makes
      // it throw ClassCastException even after every lookup has succeeded.
      return new FragmentRoleDetailBinding((FrameLayout) rootView, button, avatarView,
          coordinatorLayout, emptyView, cornerLayout, imageView, infoStub, binding_infoBinding,
          toolbarStub, binding_toolbarBinding, tabLayout, viewPager, aiChatView, publishView, backgroundView, peekPanel, roleDetailCardViewStub, roleDetailNormalViewStub);
    }
    // Converts the numeric ID saved in id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with some views
    // left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read toolbarBinding under the name roleDetailToolbarLayout. */
  @NonNull
  public IncludeRoleDetailToolbarBinding getRoleDetailToolbarLayout() {
    // Returns the same instance stored in the field, with no new lookup.
    return toolbarBinding;
  }

  /** Callers read infoBinding under the name roleDetailInfoLayout. */
  @NonNull
  public IncludeRoleDetailInfoBinding getRoleDetailInfoLayout() {
    // Returns the same instance stored in the field, with no new lookup.
    return infoBinding;
  }
}
