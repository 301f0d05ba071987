/*
 * Binds the item_moment_feed_like_story layout: a LinearLayout root holding a header include and a
 * story card include. inflate creates the tree and calls bind, which finds the header and then the
 * card by id and wraps each in its own include binding. bind throws a NullPointerException naming
 * the first id it cannot find. getMomentHeaderLayout and getMomentLayout return the same objects
 * as the public fields.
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

public final class ItemMomentFeedLikeStoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IncludeMomentHeaderBinding headerInclude;

  /**
   * Filled from the view with id contentInclude. The AI character item uses the same id for its
   * card, but binds it with a different binding type.
   */
  @NonNull
  public final IncludeMomentFeedStoryCardBinding storyCardInclude;

  private ItemMomentFeedLikeStoryBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeMomentHeaderBinding headerInclude,
      @NonNull IncludeMomentFeedStoryCardBinding storyCardInclude) {
    this.rootView = rootView;
    this.headerInclude = headerInclude;
    this.storyCardInclude = storyCardInclude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentFeedLikeStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_moment_feed_like_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentFeedLikeStoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      IncludeMomentHeaderBinding binding_headerInclude = IncludeMomentHeaderBinding.bind(headerInclude);

      // If the header was found but this lookup fails, id now holds contentInclude, so the message
      // names the card rather than the header.
      id = R.id.contentInclude;
      View storyCardInclude = ViewBindings.findChildViewById(rootView, id);
      if (storyCardInclude == null) {
        break missingId;
      }
      IncludeMomentFeedStoryCardBinding binding_storyCardInclude = IncludeMomentFeedStoryCardBinding.bind(storyCardInclude);

      // The root is cast to LinearLayout without a check, so a root of another type throws a
      // ClassCastException here rather than the missing-view exception.
      return new ItemMomentFeedLikeStoryBinding((LinearLayout) rootView, binding_headerInclude,
          binding_storyCardInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read headerInclude under the name momentHeaderLayout. */
  @NonNull
  public IncludeMomentHeaderBinding getMomentHeaderLayout() {
    return headerInclude;
  }

  /** Callers read storyCardInclude under the name momentLayout. */
  @NonNull
  public IncludeMomentFeedStoryCardBinding getMomentLayout() {
    return storyCardInclude;
  }
}
