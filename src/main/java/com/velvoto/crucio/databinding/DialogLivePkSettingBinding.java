/*
 * Gives typed access to the children of one dialog layout whose root is a ConstraintLayout. The
 * constructor is private, so the static bind method is the only way to build an instance. bind
 * looks up nine children by id in a fixed order and returns a binding holding all of them, or
 * throws on the first one it cannot find. The last three methods return existing fields under
 * other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateThemeButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class DialogLivePkSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppStyleButton button;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final CardFrameLayout cardLayout;

  @NonNull
  public final MaterialSwitch toggleSwitch;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CardFrameLayout secondCardLayout;

  @NonNull
  public final SkyStateThemeButton stateButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameLayout contentLayout;

  private DialogLivePkSettingBinding(@NonNull ConstraintLayout rootView, @NonNull AppStyleButton button,
      @NonNull AppCompatImageView imageView, @NonNull CardFrameLayout cardLayout,
      @NonNull MaterialSwitch toggleSwitch, @NonNull TextView titleText,
      @NonNull CardFrameLayout secondCardLayout, @NonNull SkyStateThemeButton stateButton,
      @NonNull TextView subtitleText, @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    this.button = button;
    this.imageView = imageView;
    this.cardLayout = cardLayout;
    this.toggleSwitch = toggleSwitch;
    this.titleText = titleText;
    this.secondCardLayout = secondCardLayout;
    this.stateButton = stateButton;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLivePkSettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, once a lookup breaks out, the code after the
    // block still holds the id that failed.
    int id;
    // Every break out of this block skips the return and lands on the throw. Labels have their own
    // namespace, so the local String named missingId further down does not clash with this label.
    missingId: {
      id = 2131361875;
      // Yields null when no view with this id is found. The result is cast to the declared type on
      // assignment, so a found view of another class fails with ClassCastException instead of
      // returning null.
      AppStyleButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362335;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363007;
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = 2131363008;
      MaterialSwitch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = 2131364947;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131365172;
      CardFrameLayout secondCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondCardLayout == null) {
        break missingId;
      }

      id = 2131365177;
      SkyStateThemeButton stateButton = ViewBindings.findChildViewById(rootView, id);
      if (stateButton == null) {
        break missingId;
      }

      id = 2131365188;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131365214;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so a root of another type throws
      // ClassCastException even after every child was found.
      return new DialogLivePkSettingBinding((ConstraintLayout) rootView, button, imageView,
          cardLayout, toggleSwitch, titleText, secondCardLayout, stateButton, subtitleText,
          contentLayout);
    }
    // Example: if button and imageView resolve but cardLayout is null, id still holds the
    // cardLayout id when the break runs, so the message names that resource entry. getResourceName
    // throws NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read stateButton under the name stateView. */
  @NonNull
  public SkyStateThemeButton getStateView() {
    // Returns the same instance as the public field, so state set through either name reaches one
    // view.
    return stateButton;
  }

  /** Callers read toggleSwitch under the name invitationSwitchView. */
  @NonNull
  public MaterialSwitch getInvitationSwitchView() {
    return toggleSwitch;
  }

  /** Callers read button under the name actionView. */
  @NonNull
  public AppStyleButton getActionView() {
    return button;
  }
}
