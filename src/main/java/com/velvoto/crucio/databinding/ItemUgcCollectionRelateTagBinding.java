/*
 * Wraps a LinearLayout root for a list item so it can be passed around as a ViewBinding; the
 * private constructor sets the single final field and getRoot returns it unchanged.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.ui.widget.LimitHeightRecyclerView;

public final class ItemUgcCollectionRelateTagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  private ItemUgcCollectionRelateTagBinding(@NonNull LinearLayout rootView,
      @NonNull LimitHeightRecyclerView listView, @NonNull TextView notFountView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
