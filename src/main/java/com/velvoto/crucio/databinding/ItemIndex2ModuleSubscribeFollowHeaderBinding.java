/*
 * Wraps the item_index2_module_subscribe_follow_header layout, whose whole content is a single
 * TextView root, so no child lookups are made.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemIndex2ModuleSubscribeFollowHeaderBinding implements ViewBinding {
  public final TextView rootView;

  private ItemIndex2ModuleSubscribeFollowHeaderBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemIndex2ModuleSubscribeFollowHeaderBinding inflate(
      LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_index2_module_subscribe_follow_header, parent, false);
    // A null from inflate logs "rootView" and returns null instead of building a binding.
    if (rootView != null) {
      // The cast throws ClassCastException if the layout's root is not a TextView.
      return new ItemIndex2ModuleSubscribeFollowHeaderBinding((TextView) rootView);
    }
    Logger2.i("rootView");
    return null;
  }
}
