/*
 * Binds a dialog with accept and reject buttons. bind finds an avatar image, an avatar widget, the
 * two buttons and a message text under a ConstraintLayout root, in that order. The first absent ID
 * stops the lookups and is reported by name in a NullPointerException. Otherwise the root is cast
 * and all views go to the private constructor, whose final fields never change.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView;
import com.velvoto.theme.button.AppStyleButton;

public final class DialogLiveViewerCoInviteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView authorAvatarImage;

  @NonNull
  public final LiveAvatarWidgetView avatarMountView;

  @NonNull
  public final AppStyleButton btnAccept;

  @NonNull
  public final AppStyleButton btnReject;

  @NonNull
  public final TextView messageText;

  /**
   * btnAccept and btnReject are both AppStyleButton, so exchanging those two arguments would
   * compile and swap the buttons' roles.
   */
  private DialogLiveViewerCoInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView authorAvatarImage, @NonNull LiveAvatarWidgetView avatarMountView,
      @NonNull AppStyleButton btnAccept, @NonNull AppStyleButton btnReject,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.authorAvatarImage = authorAvatarImage;
    this.avatarMountView = avatarMountView;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveViewerCoInviteBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so on a break it names the view that was not found. For
    // example, a missing 2131362262 leaves id at that value for the error message.
    missingId: {
      id = 2131362065;
      SimpleDraweeView authorAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatarImage == null) {
        break missingId;
      }

      id = 2131362066;
      LiveAvatarWidgetView avatarMountView = ViewBindings.findChildViewById(rootView, id);
      if (avatarMountView == null) {
        break missingId;
      }

      id = 2131362262;
      AppStyleButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = 2131362609;
      AppStyleButton btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      // This is the last lookup; the method builds the binding only after it succeeds.
      id = 2131365188;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if rootView has another type.
      return new DialogLiveViewerCoInviteBinding((ConstraintLayout) rootView, authorAvatarImage,
          avatarMountView, btnAccept, btnReject, messageText);
    }
    // Converts the failing ID to its resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
