/*
 * Binds a dialog whose ConstraintLayout root holds name and label texts, restore and state
 * buttons, a LiveEntranceView, an image and a card layout. bind looks up the eleven children in a
 * fixed order and throws a NullPointerException naming the first absent ID. Otherwise it casts the
 * root and passes the views to the private constructor. Two getters expose txtUsing and
 * decorationName under other names, returning the same instances as the fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilor.ad.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.live.view.LiveEntranceView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class DialogSelfLiveDecorationAppearanceUsingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final CardLinearLayout contentLayout;

  @NonNull
  public final TextView decorationName;

  @NonNull
  public final SkyStateButton restoreButton;

  @NonNull
  public final LiveEntranceView txtUsing;

  @NonNull
  public final TextView txtUsingLabel;

  @NonNull
  public final TextView txtUsingTip;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateButton stateButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  /**
   * Five parameters are TextView (decorationName, txtUsingLabel, txtUsingTip, textView, textView2)
   * and two are SkyStateButton. bind must keep exactly this argument order, because a swap among
   * same-typed arguments compiles and binds the wrong view.
   */
  private DialogSelfLiveDecorationAppearanceUsingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull CardLinearLayout contentLayout,
      @NonNull TextView decorationName, @NonNull SkyStateButton restoreButton,
      @NonNull LiveEntranceView txtUsing, @NonNull TextView txtUsingLabel,
      @NonNull TextView txtUsingTip, @NonNull SimpleDraweeView imageView, @NonNull SkyStateButton stateButton, @NonNull TextView textView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.decorationName = decorationName;
    this.restoreButton = restoreButton;
    this.txtUsing = txtUsing;
    this.txtUsingLabel = txtUsingLabel;
    this.txtUsingTip = txtUsingTip;
    this.imageView = imageView;
    this.stateButton = stateButton;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelfLiveDecorationAppearanceUsingBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block that each failed lookup leaves by break, carrying the failing ID in id.
    missingId: {
      id = 2131362335;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // content_layout comes from the imported com.dalrilor.ad.R, while image_view and the later
      // named IDs are spelled with com.velvoto.crucio.R. Each class must define its entry.
      id = R.id.content_layout;
      CardLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362517;
      TextView decorationName = ViewBindings.findChildViewById(rootView, id);
      if (decorationName == null) {
        break missingId;
      }

      id = 2131362609;
      SkyStateButton restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = 2131362760;
      // The lookup result is cast to LiveEntranceView at assignment. A different widget under this
      // ID throws ClassCastException rather than being reported as missing.
      LiveEntranceView txtUsing = ViewBindings.findChildViewById(rootView, id);
      if (txtUsing == null) {
        break missingId;
      }

      id = 2131365177;
      TextView txtUsingLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtUsingLabel == null) {
        break missingId;
      }

      id = 2131365188;
      TextView txtUsingTip = ViewBindings.findChildViewById(rootView, id);
      if (txtUsingTip == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // restoreButton and stateButton share the SkyStateButton type but are found under different
      // IDs.
      id = com.velvoto.crucio.R.id.state_button;
      SkyStateButton stateButton = ViewBindings.findChildViewById(rootView, id);
      if (stateButton == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.text_view2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed. The root cast to ConstraintLayout can still
      // throw ClassCastException.
      return new DialogSelfLiveDecorationAppearanceUsingBinding((ConstraintLayout) rootView,
          closeButton, contentLayout, decorationName, restoreButton, txtUsing, txtUsingLabel,
          txtUsingTip, imageView, stateButton, textView, textView2);
    }
    // Resolves the failing ID to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read txtUsing under the name entranceView. */
  @NonNull
  public LiveEntranceView getEntranceView() {
    // Returns the txtUsing field itself, so either name reaches the same LiveEntranceView.
    return txtUsing;
  }

  /** Callers read decorationName under the name textView3. */
  @NonNull
  public TextView getTextView3() {
    // No lookup happens here; it reads the field that bind already filled.
    return decorationName;
  }
}
