package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.view.widget.TagView;

/**
 * The constructor takes tagView but keeps only the FrameLayout root.
 */
public final class ItemUgcCollectionTagBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TagView tagView;

  private ItemUgcCollectionTagBinding(@NonNull FrameLayout rootView, @NonNull TagView tagView) {
    this.rootView = rootView;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
