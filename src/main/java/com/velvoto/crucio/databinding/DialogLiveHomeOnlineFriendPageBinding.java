/*
 * Binds an inflated FrameLayout-rooted page that holds a close image and a list, looking both up
 * in bind and throwing with the missing child's resource name if either is absent. getRecyclerView
 * hands out the same list object as the friendList field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLiveHomeOnlineFriendPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView friendList;

  private DialogLiveHomeOnlineFriendPageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeButton, @NonNull RecyclerView friendList) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.friendList = friendList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveHomeOnlineFriendPageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If the close image is found but the list is not, the break leaves id at 2131364553, which is
    // the ID named in the exception.
    missingId: {
      id = 2131362335;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131364553;
      RecyclerView friendList = ViewBindings.findChildViewById(rootView, id);
      if (friendList == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both children are found.
      return new DialogLiveHomeOnlineFriendPageBinding((FrameLayout) rootView, closeButton,
          friendList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read friendList under the name recyclerView. */
  @NonNull
  public RecyclerView getRecyclerView() {
    // Same reference as the field, not a copy.
    return friendList;
  }
}
