/*
 * Inflates a LinearLayout-rooted feed item that combines an included discussion block and an
 * included moment header, each wrapped by its own binding class. inflate finds the discussion root
 * first, then the header root, and binds each as soon as it is found. If either root is missing,
 * the last tried ID is logged and null is returned. Two getters return the same bindings under the
 * include IDs' names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import unnamed.Logger2;

public final class ItemMomentFeedDiscussBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final IncludeMomentDiscussBinding discuss;

  public final IncludeMomentHeaderBinding header;

  private ItemMomentFeedDiscussBinding(LinearLayout rootView,
      IncludeMomentDiscussBinding discuss, IncludeMomentHeaderBinding header) {
    this.rootView = rootView;
    this.discuss = discuss;
    this.header = header;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemMomentFeedDiscussBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_moment_feed_discuss, parent, false);
    int id;
    missingId: {
      id = R.id.moment_discuss_layout;
      View discuss = ViewBindings.findChildViewById(root, id);
      if (discuss == null) {
        break missingId;
      }
      // Binding happens right after each successful lookup, so the discussion binding is created
      // even if the header lookup that follows fails.
      IncludeMomentDiscussBinding binding_discuss = IncludeMomentDiscussBinding.bind(discuss);

      id = R.id.moment_header_layout;
      View header = ViewBindings.findChildViewById(root, id);
      if (header == null) {
        break missingId;
      }
      IncludeMomentHeaderBinding binding_header = IncludeMomentHeaderBinding.bind(header);

      return new ItemMomentFeedDiscussBinding((LinearLayout) root, binding_discuss, binding_header);
    }
    // id equals R.id.moment_header_layout here exactly when the discussion root was found but the
    // header root was not.
    Logger2.i("Missing required view with ID: " + root.getResources().getResourceName(id));
    return null;
  }

  public static ItemMomentFeedDiscussBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching happens only after both include roots have been looked up and bound.
    ItemMomentFeedDiscussBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read header under the name momentHeaderLayout. */
  public IncludeMomentHeaderBinding getMomentHeaderLayout() {
    return header;
  }

  /** Callers read discuss under the name momentDiscussLayout. */
  public IncludeMomentDiscussBinding getMomentDiscussLayout() {
    return discuss;
  }
}
