package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

/**
 * Holds the two children of the co-writer row; the root must be a FrameLayout.
 */
public final class IncludeUgcPublish2CowritersBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CyveNia avatarListText;

  @NonNull
  public final AvatarListLayout2 avatarList;

  private IncludeUgcPublish2CowritersBinding(@NonNull FrameLayout rootView,
      @NonNull CyveNia avatarListText, @NonNull AvatarListLayout2 avatarList) {
    this.rootView = rootView;
    this.avatarListText = avatarListText;
    this.avatarList = avatarList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null and logs the missing id if either child is absent. avatar_list_text is typed as
   * CyveNia here, unlike the TextView used for the same id in the detail header.
   */
  public static IncludeUgcPublish2CowritersBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.avatar_list_text;
      CyveNia avatarListText = ViewBindings.findChildViewById(rootView, id);
      if (avatarListText == null) {
        break missingId;
      }

      id = R.id.avatar_list_view;
      AvatarListLayout2 avatarList = ViewBindings.findChildViewById(rootView, id);
      if (avatarList == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, or a ClassCastException is thrown.
      return new IncludeUgcPublish2CowritersBinding((FrameLayout) rootView, avatarListText, avatarList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read avatarList under the name cowriterList. */
  @NonNull
  public AvatarListLayout2 getCowriterList() {
    return avatarList;
  }

  /** Callers read avatarListText, the invite text beside the avatars, under the name inviteButton. */
  @NonNull
  public CyveNia getInviteButton() {
    return avatarListText;
  }
}
