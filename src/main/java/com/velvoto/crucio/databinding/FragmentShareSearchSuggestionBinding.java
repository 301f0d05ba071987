/*
 * Wraps a FrameLayout root for the share search suggestion layout. The private constructor takes
 * the root together with a RecyclerView and stores the root, which getRoot returns.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentShareSearchSuggestionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private FragmentShareSearchSuggestionBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
