/*
 * Holds the FrameLayout root of the chapter holder layout and the RecyclerView inside it, both set
 * once by the private constructor. getRoot() returns that root typed as FrameLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class IncludeVideoStoryChapterHolderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView chapterList;

  private IncludeVideoStoryChapterHolderBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView chapterList) {
    this.rootView = rootView;
    this.chapterList = chapterList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
