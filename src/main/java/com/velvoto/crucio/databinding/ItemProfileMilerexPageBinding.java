/*
 * Inflates item_profile_milerex_page and binds its root to six required children, looked up in the
 * order avatar_view, background_view, milerex_badge_view, milerex_number_view, name_view and
 * state_view. The two-argument inflate returns a built object only when all six are found. At the
 * first miss it logs that ID's resource name and returns null without checking the rest. The
 * three-argument form calls it and then adds the root to parent only if asked.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

/**
 * Binding for item_profile_milerex_page: a CardFrameLayout root with three image views and three
 * SkyStateButtons, none null once built.
 */
public final class ItemProfileMilerexPageBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final SimpleDraweeView milerexBadgeView;

  @NonNull
  public final SkyStateButton milerexNumberView;

  @NonNull
  public final SkyStateButton nameView;

  @NonNull
  public final SkyStateButton stateView;

  private ItemProfileMilerexPageBinding(@NonNull CardFrameLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull SimpleDraweeView backgroundView,
      @NonNull SimpleDraweeView milerexBadgeView, @NonNull SkyStateButton milerexNumberView,
      @NonNull SkyStateButton nameView, @NonNull SkyStateButton stateView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.backgroundView = backgroundView;
    this.milerexBadgeView = milerexBadgeView;
    this.milerexNumberView = milerexNumberView;
    this.nameView = nameView;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ItemProfileMilerexPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false, parent shapes the layout parameters but the view stays detached.
    View rootView = inflater.inflate(R.layout.item_profile_milerex_page, parent, false);
    int id;
    // If milerex_number_view is absent, the avatar, background and badge views are already found.
    // id is R.id.milerex_number_view when the break fires, so that is the name logged, and
    // name_view and state_view are never looked up.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.milerex_badge_view;
      SimpleDraweeView milerexBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (milerexBadgeView == null) {
        break missingId;
      }

      id = R.id.milerex_number_view;
      SkyStateButton milerexNumberView = ViewBindings.findChildViewById(rootView, id);
      if (milerexNumberView == null) {
        break missingId;
      }

      id = R.id.name_view;
      SkyStateButton nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.state_view;
      SkyStateButton stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // The cast to CardFrameLayout needs the layout's root element to be of that type; otherwise
      // it throws ClassCastException.
      return new ItemProfileMilerexPageBinding((CardFrameLayout) rootView, avatarView,
          backgroundView, milerexBadgeView, milerexNumberView, nameView, stateView);
    }
    // getResourceName maps the numeric ID to its package:type/name text for the log line.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemProfileMilerexPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching waits until the lookup has produced a binding and happens only when attachToParent
    // is true, so parent must then be non-null.
    ItemProfileMilerexPageBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
