/*
 * Holds typed references to a FrameLayout root and three children: a SkyStateButton, a
 * RecyclerView and a TextView. The static bind method looks up the three children by id in that
 * order, throws for the first one it cannot find, and otherwise builds the binding. Two extra
 * getters return the list and its text view under a second set of names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ledong.lib.minigame.R;

import li.etc.skywidget.button.SkyStateButton;

public final class IncludeStoryDetail3AboutRoleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateButton moreButton;

  @NonNull
  public final RecyclerView roleList;

  @NonNull
  public final TextView roleListEmptyText;

  private IncludeStoryDetail3AboutRoleBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateButton moreButton, @NonNull RecyclerView roleList,
      @NonNull TextView roleListEmptyText) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.roleList = roleList;
    this.roleListEmptyText = roleListEmptyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeStoryDetail3AboutRoleBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // Unlike the next two lookups, this id comes from the R class imported at the top instead of
      // a numeric literal, so its value is whatever that R.id.more holds when the app is built.
      id = R.id.more;
      SkyStateButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = 2131364987;
      RecyclerView roleList = ViewBindings.findChildViewById(rootView, id);
      if (roleList == null) {
        break missingId;
      }

      id = 2131365576;
      TextView roleListEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (roleListEmptyText == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a FrameLayout itself; any other type throws
      // ClassCastException even after all three lookups succeed.
      return new IncludeStoryDetail3AboutRoleBinding((FrameLayout) rootView, moreButton, roleList,
          roleListEmptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read roleListEmptyText under the name emptyText. */
  @NonNull
  public TextView getEmptyText() {
    // Returns the field itself, so emptyText and roleListEmptyText are one view, and changes made
    // through either name show through the other.
    return roleListEmptyText;
  }

  /** Callers read roleList under the name recyclerView. */
  @NonNull
  public RecyclerView getRecyclerView() {
    // As with getEmptyText, both names refer to the same RecyclerView object.
    return roleList;
  }
}
