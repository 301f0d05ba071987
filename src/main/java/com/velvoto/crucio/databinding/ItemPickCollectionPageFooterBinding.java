/*
 * Binds item_pick_collection_page_footer, a layout that is only a TextView, so inflate casts the
 * inflated root directly with no child lookups.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemPickCollectionPageFooterBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  private ItemPickCollectionPageFooterBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemPickCollectionPageFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_pick_collection_page_footer, parent, false);
    // With no children to find, the only check is on root itself. When it is null, the text
    // rootView is passed to Logger2.i and null is returned.
    if (root != null) {
      return new ItemPickCollectionPageFooterBinding((TextView) root);
    }
    Logger2.i("rootView");
    return null;
  }
}
