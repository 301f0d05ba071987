/*
 * Binds an inflated PK invitation dialog under a ConstraintLayout root, holding accept and reject
 * AppStyleButtons, an avatar SimpleDraweeView, a LoadingView and two texts. bind finds the six
 * children in sequence and either returns a binding with all of them or throws naming the first
 * missing one. The constructor is private, so bind is the only way to build one.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.theme.loading.LoadingView;

public final class DialogLivePkInvitationReceivedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppStyleButton acceptButton;

  @NonNull
  public final AppStyleButton rejectButton;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * Stores the views exactly as passed; bind null-checks every one of them before this runs.
   */
  private DialogLivePkInvitationReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppStyleButton acceptButton, @NonNull AppStyleButton rejectButton,
      @NonNull SimpleDraweeView avatarImage, @NonNull LoadingView loadingView,
      @NonNull TextView titleText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.rejectButton = rejectButton;
    this.avatarImage = avatarImage;
    this.loadingView = loadingView;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLivePkInvitationReceivedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // With the avatar missing, the break after 2131362462 skips the later lookups, so the
    // LoadingView and both texts are never searched and only the avatar ID is reported.
    missingId: {
      id = 2131362262;
      AppStyleButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = 2131362421;
      AppStyleButton rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = 2131362462;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131363898;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131363962;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // messageText uses the ID that other bindings here use for countText and confirmText; each
      // binding searches only under its own root, so the shared ID finds only this layout's view.
      id = 2131365188;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all six checks and is the last point where building
      // the binding can fail.
      return new DialogLivePkInvitationReceivedBinding((ConstraintLayout) rootView, acceptButton,
          rejectButton, avatarImage, loadingView, titleText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
