/*
 * Inflates the intro avatar item, whose layout root is itself a SimpleDraweeView, and wraps that
 * one view in a binding. No child lookups are needed. The three-argument inflate delegates to the
 * two-argument one and can attach the root to the parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemAiGameIntroAvatarBinding implements ViewBinding {
  @NonNull
  public final SimpleDraweeView rootView;

  private ItemAiGameIntroAvatarBinding(@NonNull SimpleDraweeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiGameIntroAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_ai_game_intro_avatar, parent, false);
    // The inflated root is cast directly to SimpleDraweeView; a layout whose root is any other
    // view type throws ClassCastException here.
    if (rootView != null) {
      return new ItemAiGameIntroAvatarBinding((SimpleDraweeView) rootView);
    }
    Logger2.i("rootView");
    return null;
  }

  @NonNull
  public static ItemAiGameIntroAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiGameIntroAvatarBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
