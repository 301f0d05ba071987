/*
 * Wraps a single TagView that serves as both rootView and the result of getRoot; it holds no child
 * view references.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.view.widget.TagView;

public final class ItemDiscoveryCategoryTagBinding implements ViewBinding {
  public final TagView rootView;

  private ItemDiscoveryCategoryTagBinding(TagView rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
