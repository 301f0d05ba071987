/*
 * Holds direct references to the views of a red-packet screen so callers need not look them up
 * again. The static bind method searches the given root for each required child by id, in field
 * order. It either builds the binding from all of them or throws, naming the first id it could not
 * find. Once built, the binding never changes: every field is final and is set once by the private
 * constructor. The getGrab accessors at the end return the same view objects under other names, so
 * more than one name can reach the same view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import com.velvoto.crucio.R;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.SkyStateButton;

/**
 * Instances come only from bind, since the constructor is private; getRoot returns the FrameLayout
 * that was passed to bind.
 */
public final class ActivityStoryRedPacketBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final TextView senderText;

  @NonNull
  public final FrameLayout packetContainer;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final FrameLayout loadingContainer;

  /**
   * Typed as plain View, so callers must cast it themselves to reach any subclass methods.
   */
  @NonNull
  public final View loadingView;

  @NonNull
  public final SkyStateButton openButton;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView tipText;

  /**
   * These five grab fields are plain View as well, so bind only checks that a view with the id
   * exists, not its class; for the typed fields above, a view of another class fails at the
   * assignment with a ClassCastException.
   */
  @NonNull
  public final View grabInfoButton;

  @NonNull
  public final View grabInfoLayout;

  @NonNull
  public final View grabShareActionLayout;

  @NonNull
  public final View grabShareCompleteLayout;

  @NonNull
  public final View grabShareLayout;

  private ActivityStoryRedPacketBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView avatarImage, @NonNull AppCompatImageView closeButton,
      @NonNull TextView senderText, @NonNull FrameLayout packetContainer,
      @NonNull TextView messageText, @NonNull TextView amountText, @NonNull TextView statusText,
      @NonNull FrameLayout loadingContainer, @NonNull View loadingView,
      @NonNull SkyStateButton openButton, @NonNull LinearLayout footerLayout,
      @NonNull TextView tipText, @NonNull View grabInfoButton, @NonNull View grabInfoLayout, @NonNull View grabShareActionLayout, @NonNull View grabShareCompleteLayout, @NonNull View grabShareLayout) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.closeButton = closeButton;
    this.senderText = senderText;
    this.packetContainer = packetContainer;
    this.messageText = messageText;
    this.amountText = amountText;
    this.statusText = statusText;
    this.loadingContainer = loadingContainer;
    this.loadingView = loadingView;
    this.openButton = openButton;
    this.footerLayout = footerLayout;
    this.tipText = tipText;
    this.grabInfoButton = grabInfoButton;
    this.grabInfoLayout = grabInfoLayout;
    this.grabShareActionLayout = grabShareActionLayout;
    this.grabShareCompleteLayout = grabShareCompleteLayout;
    this.grabShareLayout = grabShareLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the same order as the fields, and the first absent view ends the search, so at
   * most one missing id is ever reported per call.
   */
  @NonNull
  public static ActivityStoryRedPacketBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any break leaves it with id still holding the id that failed, and the code
    // after the block uses it for the error; only reaching the return avoids the throw.
    missingId: {
      // Ids up to tipText are literal integers, so a change to the layout's ids causes no compile
      // error here; a mismatch only shows at run time, as the exception below.
      id = 2131362139;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362463;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131362643;
      TextView senderText = ViewBindings.findChildViewById(rootView, id);
      if (senderText == null) {
        break missingId;
      }

      id = 2131364040;
      FrameLayout packetContainer = ViewBindings.findChildViewById(rootView, id);
      if (packetContainer == null) {
        break missingId;
      }

      id = 2131364132;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131364149;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = 2131364215;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131364675;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = 2131364676;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131364911;
      SkyStateButton openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = 2131364920;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131365275;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // From here the ids come from R.id constants, which stop compiling if the layout no longer
      // defines them.
      id = R.id.grab_info_button;
      View grabInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (grabInfoButton == null) {
        break missingId;
      }

      id = R.id.grab_info_layout;
      View grabInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (grabInfoLayout == null) {
        break missingId;
      }

      id = R.id.grab_share_action_layout;
      View grabShareActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (grabShareActionLayout == null) {
        break missingId;
      }

      id = R.id.grab_share_complete_layout;
      View grabShareCompleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (grabShareCompleteLayout == null) {
        break missingId;
      }

      id = R.id.grab_share_layout;
      View grabShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (grabShareLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even when every child
      // was found.
      return new ActivityStoryRedPacketBinding((FrameLayout) rootView, avatarImage, closeButton,
          senderText, packetContainer, messageText, amountText, statusText, loadingContainer,
          loadingView, openButton, footerLayout, tipText, grabInfoButton, grabInfoLayout, grabShareActionLayout, grabShareCompleteLayout, grabShareLayout);
    }
    // getResourceName turns the failed id into its full resource name (package, type and entry);
    // an id unknown to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing child surfaces to callers as a NullPointerException whose message carries the
    // resource name rather than the number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read openButton under the name grabOpenImage. */
  @NonNull
  public SkyStateButton getGrabOpenImage() {
    return openButton;
  }

  /** Callers read closeButton under the name grabCloseImage. */
  @NonNull
  public AppCompatImageView getGrabCloseImage() {
    return closeButton;
  }

  /** Callers read closeButton under the name grabCancelImage. */
  @NonNull
  public AppCompatImageView getGrabCancelImage() {
    return closeButton;
  }

  /** Callers read openButton under the name grabNowButton. */
  @NonNull
  public SkyStateButton getGrabNowButton() {
    return openButton;
  }

  /** Callers read senderText under the name grabFromText. */
  @NonNull
  public TextView getGrabFromText() {
    return senderText;
  }

  /** Callers read avatarImage (the sender's avatar) under the name grabInfoImage. */
  @NonNull
  public SimpleDraweeView getGrabInfoImage() {
    return avatarImage;
  }

  /** Callers read messageText (the packet's title message) under the name grabTitleText. */
  @NonNull
  public TextView getGrabTitleText() {
    return messageText;
  }

  /** Callers read amountText (the grabbed amount, or the empty message) under the name grabResultText. */
  @NonNull
  public TextView getGrabResultText() {
    return amountText;
  }
}
