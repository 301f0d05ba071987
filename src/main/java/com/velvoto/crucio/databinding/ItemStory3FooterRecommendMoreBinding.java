/*
 * Inflates the item_story3_footer_recommend_more layout, whose root view is the only view this
 * binding holds. There are no child lookups, so the binding is just the root cast to
 * SkyStateThemeButton.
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

public final class ItemStory3FooterRecommendMoreBinding implements ViewBinding {
  @NonNull
  public final SkyStateThemeButton rootView;

  private ItemStory3FooterRecommendMoreBinding(@NonNull SkyStateThemeButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStory3FooterRecommendMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflating with attachToRoot false takes layout params from the parent but leaves it
    // unchanged.
    View rootView = inflater.inflate(R.layout.item_story3_footer_recommend_more, parent, false);
    if (rootView == null) {
      Logger2.error("rootView");
      return null;
    }

    // The cast throws if the layout's root is not a SkyStateThemeButton.
    return new ItemStory3FooterRecommendMoreBinding((SkyStateThemeButton) rootView);
  }
}
