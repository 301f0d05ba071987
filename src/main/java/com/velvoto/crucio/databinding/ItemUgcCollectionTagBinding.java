/*
 * Binds the item_ugc_collection_tag layout, a FrameLayout holding one TagView. inflate attaches
 * the root first when asked and only then calls bind. bind is public, so an already inflated view
 * can be bound too. It looks up tag_view and, if that view is absent, hands the id's resource name
 * to Logger2.fail and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import com.velvoto.crucio.view.widget.TagView;

import unnamed.Logger2;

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

  @NonNull
  public static ItemUgcCollectionTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent supplies layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUgcCollectionTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ugc_collection_tag, parent, false);
    // Attaching happens before bind, so the root is already in parent even when bind then finds no
    // tag_view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemUgcCollectionTagBinding bind(@NonNull View rootView) {
    int id = R.id.tag_view;
    TagView tagView = ViewBindings.findChildViewById(rootView, id);
    if (tagView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      Logger2.fail("Missing required view with ID: ".concat(missingId));
      return null;
    }
    return new ItemUgcCollectionTagBinding((FrameLayout) rootView, tagView);
  }
}
