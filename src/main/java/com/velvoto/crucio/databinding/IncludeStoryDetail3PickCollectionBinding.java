/*
 * Binds a pick-collection card whose root is a CardRelativeLayout and exposes its six required
 * children as typed fields. bind looks up each child in order and then builds the instance through
 * the private constructor. A missing child stops the lookups, is logged by resource name through
 * Logger2, and makes bind return null. getAvatarListLayout offers a second name for the avatar
 * layout field, and getRoot returns the card itself.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class IncludeStoryDetail3PickCollectionBinding implements ViewBinding {
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final CyveNia moreButton;

  @NonNull
  public final CyveNia arrowView;

  @NonNull
  public final AppStyleButton payCollectionView;

  @NonNull
  public final AvatarListLayout2 pickAvatarLayout;

  @NonNull
  public final CyveNia titleView;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * Parameters follow the lookup order in bind, not the field order above. titleView, arrowView
   * and moreButton share the CyveNia type, so reordering them here or at the call would compile
   * and silently swap views.
   */
  private IncludeStoryDetail3PickCollectionBinding(@NonNull CardRelativeLayout rootView,
      @NonNull AppStyleButton payCollectionView, @NonNull AvatarListLayout2 pickAvatarLayout,
      @NonNull CyveNia titleView, @NonNull LinearLayout buttonLayout,
      @NonNull CyveNia arrowView,
      @NonNull CyveNia moreButton) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.arrowView = arrowView;
    this.payCollectionView = payCollectionView;
    this.pickAvatarLayout = pickAvatarLayout;
    this.titleView = titleView;
    this.buttonLayout = buttonLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups run from pay_collection_view first to more_button last. If, say, both title_view and
   * more_button are missing, only title_view is reported.
   */
  @NonNull
  public static IncludeStoryDetail3PickCollectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.pay_collection_view;
      AppStyleButton payCollectionView = ViewBindings.findChildViewById(rootView, id);
      if (payCollectionView == null) {
        break missingId;
      }

      id = R.id.pick_avatar_layout;
      AvatarListLayout2 pickAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickAvatarLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      CyveNia titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.arrow_view;
      CyveNia arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.more_button;
      CyveNia moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a root that is not a
      // CardRelativeLayout throws ClassCastException instead of being logged.
      return new IncludeStoryDetail3PickCollectionBinding((CardRelativeLayout) rootView,
          payCollectionView, pickAvatarLayout, titleView, buttonLayout,
          arrowView,
          moreButton);
    }
    // Control arrives here only through a break, with id holding the first id that failed to
    // resolve.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read pickAvatarLayout under the name avatarListLayout. */
  @NonNull
  public AvatarListLayout2 getAvatarListLayout() {
    return pickAvatarLayout;
  }
}
