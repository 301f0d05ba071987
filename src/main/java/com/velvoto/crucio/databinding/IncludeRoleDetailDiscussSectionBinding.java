/*
 * Holds typed references to a LinearLayout root and its two StoryStateButton children, built from
 * an existing view tree by bind. bind looks up count_view and then title_view by id, gives up at
 * the first one it cannot find, and names that id's resource in a NullPointerException.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.StoryStateButton;

public final class IncludeRoleDetailDiscussSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StoryStateButton countView;

  @NonNull
  public final StoryStateButton titleView;

  private IncludeRoleDetailDiscussSectionBinding(@NonNull LinearLayout rootView,
      @NonNull StoryStateButton countView, @NonNull StoryStateButton titleView) {
    this.rootView = rootView;
    this.countView = countView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRoleDetailDiscussSectionBinding bind(@NonNull View rootView) {
    int id;
    // Either failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, so the error below names exactly that view.
    missingId: {
      id = R.id.count_view;
      StoryStateButton countView = rootView.findViewById(id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.title_view;
      StoryStateButton titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      return new IncludeRoleDetailDiscussSectionBinding((LinearLayout) rootView, countView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
