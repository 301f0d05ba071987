/*
 * Wraps an inflated view tree with a LinearLayout root and holds typed references to its avatar,
 * icon, name, follow button and close view, plus an included ranks section. The constructor is
 * private, so bind is the only way in. It finds every child by id, binds the included ranks layout
 * through its own binding class, and either returns a filled instance or throws naming the first
 * id it could not find. Two accessors expose the ranks binding and the follow button under other
 * names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.live.view.follow.LiveRoomFollowButton;

public final class FragmentLiveViewerEndingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView nameText;

  /**
   * Holds the binding object for the included ranks layout rather than its root View, so its views
   * are reached through this field.
   */
  @NonNull
  public final IncludeLiveEndingRanksBinding ranksBinding;

  @NonNull
  public final LiveRoomFollowButton followButton;

  @NonNull
  public final View closeView;

  private FragmentLiveViewerEndingBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatarImage, @NonNull AppCompatImageView icon,
      @NonNull TextView nameText, @NonNull IncludeLiveEndingRanksBinding ranksBinding,
      @NonNull LiveRoomFollowButton followButton, @NonNull View closeView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.icon = icon;
    this.nameText = nameText;
    this.ranksBinding = ranksBinding;
    this.followButton = followButton;
    this.closeView = closeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveViewerEndingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.avatarImage;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.ranksBinding;
      View ranksBinding = ViewBindings.findChildViewById(rootView, id);
      if (ranksBinding == null) {
        break missingId;
      }
      // The include root is turned into its binding here, before followButton and close_view are
      // checked, so this nested bind has already run when a later missing id throws.
      IncludeLiveEndingRanksBinding binding_ranksBinding = IncludeLiveEndingRanksBinding.bind(ranksBinding);

      id = R.id.followButton;
      LiveRoomFollowButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.close_view;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a LinearLayout; any other root type ends in
      // ClassCastException even when every child was found.
      return new FragmentLiveViewerEndingBinding((LinearLayout) rootView, avatarImage, icon,
          nameText, binding_ranksBinding, followButton, closeView);
    }
    // Reached only through a break, so id still holds the last id assigned: with avatarImage and
    // icon present but nameText absent, the message carries the resource name of R.id.nameText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read ranksBinding under the name ranksLayout. */
  @NonNull
  public IncludeLiveEndingRanksBinding getRanksLayout() {
    return ranksBinding;
  }

  /** Callers read followButton under the name roomFollowButton. */
  @NonNull
  public LiveRoomFollowButton getRoomFollowButton() {
    return followButton;
  }
}
