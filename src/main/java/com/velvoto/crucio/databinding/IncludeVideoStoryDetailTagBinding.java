/*
 * Holds the views of the video story detail tag layout: a LinearLayout root, a title text, an
 * inner LinearLayout and a RecyclerView for tags. All are set once by the private constructor, and
 * getRoot() returns the root as LinearLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class IncludeVideoStoryDetailTagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final RecyclerView tagList;

  /**
   * rootView and tagLayout are both LinearLayout, so swapping those two arguments would compile
   * silently.
   */
  private IncludeVideoStoryDetailTagBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull LinearLayout tagLayout,
      @NonNull RecyclerView tagList) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.tagLayout = tagLayout;
    this.tagList = tagList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
