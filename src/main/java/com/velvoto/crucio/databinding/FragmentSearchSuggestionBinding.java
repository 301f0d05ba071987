/*
 * Wraps the root FrameLayout of the search suggestion layout and returns it from getRoot. The
 * private constructor keeps only that root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSearchSuggestionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private FragmentSearchSuggestionBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
