package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView;
import com.velvoto.theme.loading.LoadingView;
import unnamed.Logger2;

/**
 * Views of the live avatar-widget payment dialog: the title, the purchase panel (name, price,
 * balance, validity, scene, avatar preview with the widget, pay button) and the panel shown after
 * the purchase (remaining time, close and equip buttons).
 */
public final class DialogDecorationStoreAvatarPaymentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final View cancelButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView expireText;

  @NonNull
  public final TextView sceneText;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final LiveAvatarWidgetView avatarWidget;

  @NonNull
  public final TextView payView;

  @NonNull
  public final LoadingView payLoadingView;

  @NonNull
  public final LinearLayout usingLayout;

  @NonNull
  public final TextView remainingText;

  @NonNull
  public final View usingCloseButton;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final LoadingView confirmLoadingView;

  private DialogDecorationStoreAvatarPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull
      TextView titleText, @NonNull LinearLayout paymentLayout, @NonNull View cancelButton, @NonNull
      TextView nameText, @NonNull TextView priceText, @NonNull TextView balanceText, @NonNull
      TextView expireText, @NonNull TextView sceneText, @NonNull SimpleDraweeView avatarImage,
      @NonNull LiveAvatarWidgetView avatarWidget, @NonNull TextView payView, @NonNull LoadingView
      payLoadingView, @NonNull LinearLayout usingLayout, @NonNull TextView remainingText, @NonNull
      View usingCloseButton, @NonNull TextView confirmView, @NonNull LoadingView confirmLoadingView)
      {
    this.rootView = rootView;
    this.titleText = titleText;
    this.paymentLayout = paymentLayout;
    this.cancelButton = cancelButton;
    this.nameText = nameText;
    this.priceText = priceText;
    this.balanceText = balanceText;
    this.expireText = expireText;
    this.sceneText = sceneText;
    this.avatarImage = avatarImage;
    this.avatarWidget = avatarWidget;
    this.payView = payView;
    this.payLoadingView = payLoadingView;
    this.usingLayout = usingLayout;
    this.remainingText = remainingText;
    this.usingCloseButton = usingCloseButton;
    this.confirmView = confirmView;
    this.confirmLoadingView = confirmLoadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogDecorationStoreAvatarPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogDecorationStoreAvatarPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_decoration_store_avatar_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns null after logging the id of the first view that is absent.
   */
  public static DialogDecorationStoreAvatarPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.payment_layout;
      LinearLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.expire_text;
      TextView expireText = ViewBindings.findChildViewById(rootView, id);
      if (expireText == null) {
        break missingId;
      }

      id = R.id.scene_text;
      TextView sceneText = ViewBindings.findChildViewById(rootView, id);
      if (sceneText == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_widget;
      LiveAvatarWidgetView avatarWidget = ViewBindings.findChildViewById(rootView, id);
      if (avatarWidget == null) {
        break missingId;
      }

      id = R.id.pay_view;
      TextView payView = ViewBindings.findChildViewById(rootView, id);
      if (payView == null) {
        break missingId;
      }

      id = R.id.pay_loading_view;
      LoadingView payLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (payLoadingView == null) {
        break missingId;
      }

      id = R.id.using_layout;
      LinearLayout usingLayout = ViewBindings.findChildViewById(rootView, id);
      if (usingLayout == null) {
        break missingId;
      }

      id = R.id.remaining_text;
      TextView remainingText = ViewBindings.findChildViewById(rootView, id);
      if (remainingText == null) {
        break missingId;
      }

      id = R.id.using_close_button;
      View usingCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (usingCloseButton == null) {
        break missingId;
      }

      id = R.id.confirm_view;
      TextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      id = R.id.confirm_loading_view;
      LoadingView confirmLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (confirmLoadingView == null) {
        break missingId;
      }

      return new DialogDecorationStoreAvatarPaymentBinding((ConstraintLayout) rootView, titleText,
          paymentLayout, cancelButton, nameText, priceText, balanceText, expireText, sceneText,
          avatarImage, avatarWidget, payView, payLoadingView, usingLayout, remainingText,
          usingCloseButton, confirmView, confirmLoadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
