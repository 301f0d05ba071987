/*
 * Binds the item_tag_moment_new_moment layout, a LinearLayout whose two children are included
 * sub-layouts, by wrapping each one in its own binding class. The two-argument inflate finds the
 * header include and the moment include by id, passes each to the matching bind method, and builds
 * this binding from the two results. The three-argument overload delegates and then optionally
 * adds the root to the parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemAlneDexNewMomentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IncludeAlneDexHeaderBinding momentHeader;

  @NonNull
  public final IncludeMomentNewMomentBinding moment;

  private ItemAlneDexNewMomentBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeAlneDexHeaderBinding momentHeader,
      @NonNull IncludeMomentNewMomentBinding moment) {
    this.rootView = rootView;
    this.momentHeader = momentHeader;
    this.moment = moment;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlneDexNewMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_tag_moment_new_moment, parent, false);
    int id;
    missingId: {
      id = R.id.moment_header_layout;
      // Included layouts are found as plain Views and handed to the nested class's bind, which
      // does the lookups inside them; the header is bound before moment_layout is searched for.
      View momentHeader = ViewBindings.findChildViewById(root, id);
      if (momentHeader == null) {
        break missingId;
      }
      IncludeAlneDexHeaderBinding binding_momentHeader = IncludeAlneDexHeaderBinding.bind(momentHeader);

      id = R.id.moment_layout;
      View moment = ViewBindings.findChildViewById(root, id);
      if (moment == null) {
        break missingId;
      }
      IncludeMomentNewMomentBinding binding_moment = IncludeMomentNewMomentBinding.bind(moment);

      return new ItemAlneDexNewMomentBinding((LinearLayout) root, binding_momentHeader,
          binding_moment);
    }
    // After a break, id holds whichever include id returned null, and the method returns null.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAlneDexNewMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAlneDexNewMomentBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
