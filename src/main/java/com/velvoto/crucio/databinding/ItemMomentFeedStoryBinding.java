/*
 * Binds the item_moment_feed_story layout: a linear root holding two included sub-layouts, a
 * moment header and a story card. inflate finds each include's view by id and wraps it right away
 * in that include's own binding through its bind method. If either view is absent, the labeled
 * block is left and the missing id's name is reported. The outer binding therefore gives nested
 * access, so callers reach header views through momentHeaderBinding rather than through fields of
 * this class.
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

public final class ItemMomentFeedStoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IncludeMomentHeaderBinding momentHeaderBinding;

  @NonNull
  public final IncludeMomentFeedStoryCardBinding momentLayoutBinding;

  private ItemMomentFeedStoryBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeMomentHeaderBinding momentHeaderBinding,
      @NonNull IncludeMomentFeedStoryCardBinding momentLayoutBinding) {
    this.rootView = rootView;
    this.momentHeaderBinding = momentHeaderBinding;
    this.momentLayoutBinding = momentLayoutBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentFeedStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_moment_feed_story, parent, false);
    int id;
    missingId: {
      id = R.id.moment_header_layout;
      View momentHeaderLayout = ViewBindings.findChildViewById(root, id);
      if (momentHeaderLayout == null) {
        break missingId;
      }
      // The header binding is built before the story card is looked up; if moment_layout turns out
      // to be absent, this binding is simply dropped.
      IncludeMomentHeaderBinding momentHeaderBinding = IncludeMomentHeaderBinding.bind(momentHeaderLayout);

      id = R.id.moment_layout;
      View momentLayout = ViewBindings.findChildViewById(root, id);
      if (momentLayout == null) {
        break missingId;
      }
      IncludeMomentFeedStoryCardBinding momentLayoutBinding = IncludeMomentFeedStoryCardBinding.bind(momentLayout);

      // The root must be a LinearLayout in the layout file, or this cast throws.
      return new ItemMomentFeedStoryBinding((LinearLayout) root, momentHeaderBinding,
          momentLayoutBinding);
    }
    // id names whichever include was searched last, moment_header_layout or moment_layout, so the
    // message points at the absent one.
    String missingId = root.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemMomentFeedStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemMomentFeedStoryBinding binding = inflate(inflater, parent);
    // Attachment happens only after every lookup has succeeded, and parent must be non-null
    // whenever this flag is true.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read momentHeaderBinding under the name header. */
  @NonNull
  public IncludeMomentHeaderBinding getHeader() {
    // Gives the same object as momentHeaderBinding, so both names reach one set of header views.
    return momentHeaderBinding;
  }
}
