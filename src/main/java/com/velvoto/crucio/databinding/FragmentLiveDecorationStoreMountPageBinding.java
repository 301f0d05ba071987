/*
 * Binds a store page for mount items, rooted in a ConstraintLayout, to seven children. These are
 * an empty view, a divider, a mount preview, a title, an icon, an item list and an action button.
 * bind looks them up in order and throws with the name of the first one missing. getImageView and
 * getPreviewView both return mountImage, and getRecyclerView returns itemList, so one view can be
 * reached under several names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

public final class FragmentLiveDecorationStoreMountPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final View dividerView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * This icon is a SkyStateImageView, unlike the AppCompatImageView icon in the lottery tab
   * binding.
   */
  @NonNull
  public final SkyStateImageView iconImage;

  @NonNull
  public final RecyclerView itemList;

  /**
   * getImageView and getPreviewView both return this one SimpleDraweeView, so an image set through
   * one name shows under the others too.
   */
  @NonNull
  public final SimpleDraweeView mountImage;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow bind's lookup order, not field order. The View-typed dividerView sits
   * second, and any view passed there compiles.
   */
  private FragmentLiveDecorationStoreMountPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull View dividerView,
      @NonNull SimpleDraweeView mountImage, @NonNull TextView titleText,
      @NonNull SkyStateImageView iconImage, @NonNull RecyclerView itemList,
      @NonNull SkyStateButton actionButton) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.dividerView = dividerView;
    this.mountImage = mountImage;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.itemList = itemList;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveDecorationStoreMountPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = 2131362749;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131362927;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // This is the same numeric id that the mount dialog binding stores as its mountImage and the
      // sound-wave dialog binding stores as avatarView.
      id = 2131362964;
      SimpleDraweeView mountImage = ViewBindings.findChildViewById(rootView, id);
      if (mountImage == null) {
        break missingId;
      }

      id = 2131362985;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364314;
      SkyStateImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131364553;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131364947;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException after all
      // seven lookups succeed.
      return new FragmentLiveDecorationStoreMountPageBinding((ConstraintLayout) rootView,
          emptyView, dividerView, mountImage, titleText, iconImage, itemList, actionButton);
    }
    // Only a break reaches here, with id set to the lookup that returned null. Its resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read itemList under the name recyclerView. */
  @NonNull
  public RecyclerView getRecyclerView() {
    return itemList;
  }

  /** Callers read mountImage under the name imageView. */
  @NonNull
  public SimpleDraweeView getImageView() {
    return mountImage;
  }

  /** Callers read mountImage under the name previewView. */
  @NonNull
  public SimpleDraweeView getPreviewView() {
    return mountImage;
  }
}
