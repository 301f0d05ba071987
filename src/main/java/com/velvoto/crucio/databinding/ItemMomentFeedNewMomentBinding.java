/*
 * Inflates a LinearLayout-rooted feed item built from an included moment header and an included
 * new-moment block, each wrapped by its own binding. inflate finds and binds the header first,
 * then the block under the moment_layout ID. It returns null after logging the first missing ID.
 * Two getters return header and newMoment under the include IDs' names, so callers can use either
 * spelling.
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

public final class ItemMomentFeedNewMomentBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final IncludeMomentHeaderBinding header;

  public final IncludeMomentNewMomentBinding newMoment;

  private ItemMomentFeedNewMomentBinding(LinearLayout rootView,
      IncludeMomentHeaderBinding header,
      IncludeMomentNewMomentBinding newMoment) {
    this.rootView = rootView;
    this.header = header;
    this.newMoment = newMoment;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemMomentFeedNewMomentBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_moment_feed_new_moment, parent, false);
    int id;
    missingId: {
      id = R.id.moment_header_layout;
      View header = ViewBindings.findChildViewById(root, id);
      if (header == null) {
        break missingId;
      }
      IncludeMomentHeaderBinding binding_header = IncludeMomentHeaderBinding.bind(header);

      // ItemMomentFeedAiCharacterBinding uses the same moment_layout ID for a different card, so
      // the binding class applied depends on which layout was inflated, not on the ID.
      id = R.id.moment_layout;
      View newMoment = ViewBindings.findChildViewById(root, id);
      if (newMoment == null) {
        break missingId;
      }
      IncludeMomentNewMomentBinding binding_newMoment = IncludeMomentNewMomentBinding.bind(newMoment);

      return new ItemMomentFeedNewMomentBinding((LinearLayout) root, binding_header,
          binding_newMoment);
    }
    Logger2.i("Missing required view with ID: " + root.getResources().getResourceName(id));
    return null;
  }

  public static ItemMomentFeedNewMomentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching only follows the full lookup, so the root is added to parent after both bindings
    // exist.
    ItemMomentFeedNewMomentBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read header under the name momentHeaderLayout. */
  public IncludeMomentHeaderBinding getMomentHeaderLayout() {
    return header;
  }

  /** Callers read newMoment under the name momentLayout. */
  public IncludeMomentNewMomentBinding getMomentLayout() {
    return newMoment;
  }
}
