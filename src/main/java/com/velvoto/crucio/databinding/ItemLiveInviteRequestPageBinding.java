package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

/**
 * Views of a co-live request row: the rank marker and number, the avatar with its widget, the
 * name, the waiting time and the host's accept button.
 */
public final class ItemLiveInviteRequestPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View rankView;

  @NonNull
  public final TextView description;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final LiveAvatarWidgetView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView action;

  @NonNull
  public final AppStyleButton button;

  private ItemLiveInviteRequestPageBinding(@NonNull ConstraintLayout rootView, @NonNull View rankView,
      @NonNull TextView description, @NonNull SimpleDraweeView avatarImage,
      @NonNull LiveAvatarWidgetView avatar, @NonNull TextView name, @NonNull TextView action,
      @NonNull AppStyleButton button) {
    this.rootView = rootView;
    this.rankView = rankView;
    this.description = description;
    this.avatarImage = avatarImage;
    this.avatar = avatar;
    this.name = name;
    this.action = action;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemLiveInviteRequestPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemLiveInviteRequestPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_invite_request_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns null after logging the id of the first view that is absent.
   */
  public static ItemLiveInviteRequestPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rank_view;
      View rankView = ViewBindings.findChildViewById(rootView, id);
      if (rankView == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = R.id.avatar_image;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }
      id = R.id.avatar;
      LiveAvatarWidgetView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }
      id = R.id.button;
      AppStyleButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      return new ItemLiveInviteRequestPageBinding((ConstraintLayout) rootView, rankView, description,
          avatarImage, avatar, name, action, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
