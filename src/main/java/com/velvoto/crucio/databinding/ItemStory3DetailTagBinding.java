/*
 * Inflates item_story3_detail_tag, whose root view is itself a SkyStateThemeButton, so there are
 * no child lookups and getRoot() returns that button.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateThemeButton;

import unnamed.Logger2;

public final class ItemStory3DetailTagBinding implements ViewBinding {
  @NonNull
  public final SkyStateThemeButton rootView;

  private ItemStory3DetailTagBinding(@NonNull SkyStateThemeButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemStory3DetailTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The view is not attached to parent, which only supplies layout parameters.
    View rootView = inflater.inflate(R.layout.item_story3_detail_tag, parent, false);
    if (rootView != null) {
      // A root other than SkyStateThemeButton makes this cast throw ClassCastException.
      return new ItemStory3DetailTagBinding((SkyStateThemeButton) rootView);
    }
    // Only a null inflation result reaches this line; Logger2.fail gets the plain label rootView
    // rather than a resource name.
    Logger2.fail("rootView");
    return null;
  }
}
