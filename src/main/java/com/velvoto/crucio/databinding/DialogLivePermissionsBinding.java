/*
 * Binds an inflated permissions dialog that shows two parallel permission rows, each a
 * RelativeLayout with a title, a description and an AppStyleButton, plus a close image, all under
 * a FrameLayout root. bind finds the nine children in sequence and builds the binding, or throws a
 * NullPointerException naming the first one it could not find. Three getters expose the second
 * row's layout and both rows' buttons under other names. They return the same objects as the
 * public fields, so either access path reaches one view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.theme.button.AppStyleButton;

public final class DialogLivePermissionsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final RelativeLayout firstPermissionLayout;

  @NonNull
  public final TextView firstPermissionTitle;

  @NonNull
  public final AppStyleButton firstPermissionButton;

  @NonNull
  public final TextView firstPermissionDesc;

  @NonNull
  public final RelativeLayout secondPermissionLayout;

  @NonNull
  public final TextView secondPermissionTitle;

  @NonNull
  public final AppStyleButton secondPermissionButton;

  @NonNull
  public final TextView secondPermissionDesc;

  /**
   * Private: bind is the only caller, and it passes views it has already checked for null.
   */
  private DialogLivePermissionsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView closeButton,
      @NonNull RelativeLayout firstPermissionLayout, @NonNull TextView firstPermissionTitle,
      @NonNull AppStyleButton firstPermissionButton, @NonNull TextView firstPermissionDesc,
      @NonNull RelativeLayout secondPermissionLayout, @NonNull TextView secondPermissionTitle,
      @NonNull AppStyleButton secondPermissionButton, @NonNull TextView secondPermissionDesc) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.firstPermissionLayout = firstPermissionLayout;
    this.firstPermissionTitle = firstPermissionTitle;
    this.firstPermissionButton = firstPermissionButton;
    this.firstPermissionDesc = firstPermissionDesc;
    this.secondPermissionLayout = secondPermissionLayout;
    this.secondPermissionTitle = secondPermissionTitle;
    this.secondPermissionButton = secondPermissionButton;
    this.secondPermissionDesc = secondPermissionDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLivePermissionsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each row's four views are looked up together, first row before second. If the first row's
    // button is missing, the exception names 2131364239 even when later views are also absent.
    missingId: {
      id = 2131362335;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131364237;
      RelativeLayout firstPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstPermissionLayout == null) {
        break missingId;
      }

      id = 2131364238;
      TextView firstPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstPermissionTitle == null) {
        break missingId;
      }

      id = 2131364239;
      AppStyleButton firstPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (firstPermissionButton == null) {
        break missingId;
      }

      id = 2131364240;
      TextView firstPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (firstPermissionDesc == null) {
        break missingId;
      }

      id = 2131364247;
      RelativeLayout secondPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondPermissionLayout == null) {
        break missingId;
      }

      id = 2131364248;
      TextView secondPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondPermissionTitle == null) {
        break missingId;
      }

      id = 2131364249;
      AppStyleButton secondPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondPermissionButton == null) {
        break missingId;
      }

      id = 2131364250;
      TextView secondPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (secondPermissionDesc == null) {
        break missingId;
      }

      // Reached only with all nine views found; the FrameLayout cast is the last step that can
      // fail, with a ClassCastException if the root is of another type.
      return new DialogLivePermissionsBinding((FrameLayout) rootView, closeButton,
          firstPermissionLayout, firstPermissionTitle, firstPermissionButton,
          firstPermissionDesc, secondPermissionLayout, secondPermissionTitle,
          secondPermissionButton, secondPermissionDesc);
    }
    // id still holds the failed lookup's ID, which getResourceName turns into a package-qualified
    // name; an ID unknown to these resources makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read firstPermissionButton under the name permissionNotificationStateView. */
  @NonNull
  public AppStyleButton getPermissionNotificationStateView() {
    // Same object as firstPermissionButton, so state set through this getter shows in the field
    // too.
    return firstPermissionButton;
  }

  /** Callers read secondPermissionButton under the name permissionBluetoothStateView. */
  @NonNull
  public AppStyleButton getPermissionBluetoothStateView() {
    // Returns secondPermissionButton itself, the view also reachable as a field.
    return secondPermissionButton;
  }

  /** Callers read secondPermissionLayout under the name permissionBluetoothLayout. */
  @NonNull
  public RelativeLayout getPermissionBluetoothLayout() {
    // Returns the second row's container rather than one of its children.
    return secondPermissionLayout;
  }
}
