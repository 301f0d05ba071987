/*
 * Inflates the like-page item layout, a FrameLayout that contains an included story page view.
 * inflate finds the include by the story_page_vertical_layout ID and wraps it in an
 * IncludeStoryPageVerticalBinding via bind. It returns null, after logging the ID's resource name,
 * if the include is missing. The three-argument overload can attach the root to the parent.
 * getStoryPageVerticalLayout returns that same nested binding object.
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


import unnamed.Logger2;

public final class ItemStoryLikePageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Nested binding for the included story page; its views are reached through it rather than
   * through fields here.
   */
  @NonNull
  public final IncludeStoryPageVerticalBinding storyPageVerticalBinding;

  private ItemStoryLikePageBinding(@NonNull FrameLayout root,
      @NonNull IncludeStoryPageVerticalBinding storyPageVerticalBinding) {
    this.root = root;
    this.storyPageVerticalBinding = storyPageVerticalBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @Nullable
  public static ItemStoryLikePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated against parent without attaching.
    View rootView = inflater.inflate(R.layout.item_story_like_page, parent, false);
    int id;
    missingId: {
      // The include is located by its ID, so the include tag in the layout must carry this ID for
      // the lookup to succeed.
      id = R.id.story_page_vertical_layout;
      View storyPageVerticalView = ViewBindings.findChildViewById(rootView, id);
      if (storyPageVerticalView == null) {
        break missingId;
      }
      // bind is given the included view, so the nested binding works on the subtree already inside
      // this root rather than on a new inflation.
      IncludeStoryPageVerticalBinding storyPageVerticalBinding = IncludeStoryPageVerticalBinding.bind(storyPageVerticalView);

      // Requires a FrameLayout at the layout root, or the cast throws ClassCastException.
      return new ItemStoryLikePageBinding((FrameLayout) rootView, storyPageVerticalBinding);
    }
    // Logs the missing ID by resource name; here it can only be the include ID.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemStoryLikePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is added at most once, by the branch below, since the inner call never attaches.
    ItemStoryLikePageBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read storyPageVerticalBinding under the name storyPageVerticalLayout. */
  @NonNull
  public IncludeStoryPageVerticalBinding getStoryPageVerticalLayout() {
    return storyPageVerticalBinding;
  }
}
