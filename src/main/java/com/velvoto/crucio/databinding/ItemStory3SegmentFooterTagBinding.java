/*
 * Inflates the tag footer layout, whose root element is itself a SkyStateThemeButton, so the
 * binding holds just that view and getRoot returns it.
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

public final class ItemStory3SegmentFooterTagBinding implements ViewBinding {
  @NonNull
  public final SkyStateThemeButton rootView;

  private ItemStory3SegmentFooterTagBinding(@NonNull SkyStateThemeButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStory3SegmentFooterTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToParent is false, so the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_story3_segment_footer_tag, parent, false);
    // A null root throws here with message "rootView", before the cast runs.
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a SkyStateThemeButton, or this cast fails.
    return new ItemStory3SegmentFooterTagBinding((SkyStateThemeButton) root);
  }
}
