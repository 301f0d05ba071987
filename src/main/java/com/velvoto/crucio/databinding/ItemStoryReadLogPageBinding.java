/*
 * Inflates the read-log page item layout, a FrameLayout with a checkbox image and an included
 * story page. inflate looks up the checkbox first and then the include, which it wraps with
 * IncludeStoryPageVerticalBinding.bind. If either is missing it logs that ID's resource name and
 * returns null. There is no attaching overload. getCheckView returns checkbox, and getStoryLayout
 * and getPageLayout both return the one nested binding.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import unnamed.Logger2;

public final class ItemStoryReadLogPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final IncludeStoryPageVerticalBinding storyPageVerticalBinding;

  /**
   * Private; only inflate constructs it, once both the checkbox and the include are found.
   */
  private ItemStoryReadLogPageBinding(@NonNull FrameLayout root, @NonNull ImageView checkbox,
      @NonNull IncludeStoryPageVerticalBinding storyPageVerticalBinding) {
    this.root = root;
    this.checkbox = checkbox;
    this.storyPageVerticalBinding = storyPageVerticalBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @Nullable
  public static ItemStoryReadLogPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Parent gives layout parameters, but the root is left detached for the caller to add.
    View rootView = inflater.inflate(R.layout.item_story_read_log_page, parent, false);
    int id;
    // A break leaves id on the missing view. If the checkbox is absent, the include is never
    // searched and the log names checkbox.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.story_page_vertical_layout;
      View storyPageVerticalView = ViewBindings.findChildViewById(rootView, id);
      if (storyPageVerticalView == null) {
        break missingId;
      }
      // The nested binding wraps views already inside this root, so both bindings refer to the
      // same view objects.
      IncludeStoryPageVerticalBinding storyPageVerticalBinding = IncludeStoryPageVerticalBinding.bind(storyPageVerticalView);

      // Requires the layout root to be a FrameLayout for the cast.
      return new ItemStoryReadLogPageBinding((FrameLayout) rootView, checkbox,
          storyPageVerticalBinding);
    }
    // Converts the missing ID into its resource name for the error log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read checkbox under the name checkView. */
  @NonNull
  public ImageView getCheckView() {
    return checkbox;
  }

  /** Callers read storyPageVerticalBinding under the name storyLayout. */
  @NonNull
  public IncludeStoryPageVerticalBinding getStoryLayout() {
    return storyPageVerticalBinding;
  }

  /** Callers read storyPageVerticalBinding under the name pageLayout. */
  @NonNull
  public IncludeStoryPageVerticalBinding getPageLayout() {
    return storyPageVerticalBinding;
  }
}
