/*
 * Binds an already-inflated role-editor layout in which the name_view, gender_view, birthday_view,
 * desc_view and role_type_view ids all bind CyveNia views. bind checks each required id in turn
 * and, when all are present, hands them by position to the private constructor, which keeps the
 * root and the views meant for callers in public final fields. A missing id stops the lookups at
 * the first gap, sends its resource name to Logger2.fail and yields null. Otherwise the binding is
 * fixed after construction.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class FragmentRoleEditor3Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppStyleButton aiCreateButton;

  /**
   * A CardFrameLayout found at ai_create_layout. avatar_layout must also be a CardFrameLayout for
   * bind to succeed.
   */
  @NonNull
  public final CardFrameLayout aiCreateLayout;

  @NonNull
  public final TextView aiCreateMessageView;

  @NonNull
  public final SimpleDraweeView avatarView;

  /**
   * birthday_view, desc_view, gender_view, name_view and role_type_view must all be CyveNia in
   * this layout; the field names end in Button while the ids end in view.
   */
  @NonNull
  public final CyveNia birthdayButton;

  /**
   * content_layout is read as a LinearLayout here, just as in the discussion detail binding, so it
   * must be one in this layout too.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CyveNia descButton;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final CyveNia genderButton;

  @NonNull
  public final CyveNia nameButton;

  @NonNull
  public final CyveNia roleTypeButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private and positional. Five CyveNia parameters sit close together, so swapping nameButton and
   * genderButton in bind's call would compile and quietly cross the two fields.
   */
  private FragmentRoleEditor3Binding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppStyleButton aiCreateButton, @NonNull CardFrameLayout aiCreateLayout,
      @NonNull TextView aiCreateMessageView, @NonNull CardFrameLayout avatarLayout,
      @NonNull SimpleDraweeView avatarView, @NonNull CyveNia birthdayButton,
      @NonNull LinearLayout contentLayout, @NonNull CyveNia descButton,
      @NonNull EmptyView emptyView, @NonNull CyveNia genderButton, @NonNull CyveNia nameButton,
      @NonNull TextView roleTypeLabel, @NonNull CyveNia roleTypeButton,
      @NonNull NestedScrollView scrollView, @NonNull MaterialToolbar toolbar) {
    this.rootLayout = rootLayout;
    this.aiCreateButton = aiCreateButton;
    this.aiCreateLayout = aiCreateLayout;
    this.aiCreateMessageView = aiCreateMessageView;
    this.avatarView = avatarView;
    this.birthdayButton = birthdayButton;
    this.contentLayout = contentLayout;
    this.descButton = descButton;
    this.emptyView = emptyView;
    this.genderButton = genderButton;
    this.nameButton = nameButton;
    this.roleTypeButton = roleTypeButton;
    this.toolbar = toolbar;
  }

  /**
   * Expects rootView to be the inflated root of this layout. Only its descendants are searched,
   * and the lookup order below decides which id is reported when several are missing.
   */
  public static FragmentRoleEditor3Binding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.ai_create_button;
      AppStyleButton aiCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (aiCreateButton == null) {
        break missingId;
      }

      id = R.id.ai_create_layout;
      CardFrameLayout aiCreateLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiCreateLayout == null) {
        break missingId;
      }

      id = R.id.ai_create_message_view;
      TextView aiCreateMessageView = ViewBindings.findChildViewById(rootView, id);
      if (aiCreateMessageView == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      CardFrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.birthday_view;
      CyveNia birthdayButton = ViewBindings.findChildViewById(rootView, id);
      if (birthdayButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // desc_view is a TextView in the gift layout but must be a CyveNia here. The shared R.id
      // value carries no type, so the cast at this assignment is what enforces it.
      id = R.id.desc_view;
      CyveNia descButton = ViewBindings.findChildViewById(rootView, id);
      if (descButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.gender_view;
      CyveNia genderButton = ViewBindings.findChildViewById(rootView, id);
      if (genderButton == null) {
        break missingId;
      }

      // In this layout name_view must be a CyveNia; in the discussion detail layout the same id
      // name binds a TextView.
      id = R.id.name_view;
      CyveNia nameButton = ViewBindings.findChildViewById(rootView, id);
      if (nameButton == null) {
        break missingId;
      }

      id = R.id.role_type_label;
      TextView roleTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (roleTypeLabel == null) {
        break missingId;
      }

      id = R.id.role_type_view;
      CyveNia roleTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (roleTypeButton == null) {
        break missingId;
      }

      // scroll_view must be a NestedScrollView. Any other type throws ClassCastException here
      // rather than reaching the failure path, which only handles absent ids.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after every child lookup has succeeded, so a wrong root type
      // surfaces only once all ids are present.
      return new FragmentRoleEditor3Binding((ConstraintLayout) rootView, aiCreateButton,
          aiCreateLayout, aiCreateMessageView, avatarLayout, avatarView, birthdayButton,
          contentLayout, descButton, emptyView, genderButton, nameButton, roleTypeLabel,
          roleTypeButton, scrollView, toolbar);
    }
    // Reached only by a break, with id still naming the first absent view; for example, it is
    // ai_create_button when nothing is found.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // If Logger2.fail returns, the caller receives null and must check for it before using any
    // field.
    return null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
