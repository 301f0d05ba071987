/*
 * Holds typed references to the views of one inflated page layout: a text, an empty-state view, a
 * divider, an avatar, a coin text, an edit button, a list and a preview view. The static bind
 * method looks up each view by resource id under a given root, in a fixed order. It either builds
 * an instance holding all of them or throws on the first id it cannot find. Once built, the
 * references never change, and the four extra getters return the same objects as four of the
 * fields under other names.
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
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.button.SkyStateImageView;

public final class FragmentSelfLiveDecorationMountPageBinding implements ViewBinding {
  /**
   * The root view given to bind, narrowed to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final View listDivider;

  @NonNull
  public final SimpleDraweeView userAvatarView;

  @NonNull
  public final TextView userCoinText;

  @NonNull
  public final SkyStateImageView userInfoEdit;

  @NonNull
  public final RecyclerView userListView;

  @NonNull
  public final View previewView;

  /**
   * Private, so within this class bind is the only path that creates an instance, and bind has
   * already checked every argument for null.
   */
  private FragmentSelfLiveDecorationMountPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreeText, @NonNull EmptyView emptyView, @NonNull View listDivider,
      @NonNull SimpleDraweeView userAvatarView, @NonNull TextView userCoinText,
      @NonNull SkyStateImageView userInfoEdit, @NonNull RecyclerView userListView, @NonNull View previewView) {
    this.rootView = rootView;
    this.agreeText = agreeText;
    this.emptyView = emptyView;
    this.listDivider = listDivider;
    this.userAvatarView = userAvatarView;
    this.userCoinText = userCoinText;
    this.userInfoEdit = userInfoEdit;
    this.userListView = userListView;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelfLiveDecorationMountPageBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id.
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id still holds the
    // id of the view that was not found. Example: if agree_text is found but emptyView is not, the
    // block exits with id equal to R.id.emptyView and the message names that resource.
    missingId: {
      id = R.id.agree_text;
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.list_divider;
      View listDivider = ViewBindings.findChildViewById(rootView, id);
      if (listDivider == null) {
        break missingId;
      }

      id = R.id.user_avatar_view;
      SimpleDraweeView userAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarView == null) {
        break missingId;
      }

      id = R.id.user_coin_text;
      TextView userCoinText = ViewBindings.findChildViewById(rootView, id);
      if (userCoinText == null) {
        break missingId;
      }

      id = R.id.user_info_edit;
      SkyStateImageView userInfoEdit = ViewBindings.findChildViewById(rootView, id);
      if (userInfoEdit == null) {
        break missingId;
      }

      id = R.id.user_list_view;
      RecyclerView userListView = ViewBindings.findChildViewById(rootView, id);
      if (userListView == null) {
        break missingId;
      }

      id = R.id.preview_view;
      View previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // Reached only when all eight lookups return a view; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentSelfLiveDecorationMountPageBinding((ConstraintLayout) rootView, agreeText,
          emptyView, listDivider, userAvatarView, userCoinText, userInfoEdit, userListView, previewView);
    }
    // getResourceName turns the numeric id into its full resource name, so the failure reports
    // which view was absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read userListView under the name recyclerView. */
  @NonNull
  public RecyclerView getRecyclerView() {
    return userListView;
  }

  /** Callers read userAvatarView under the name imageView. */
  @NonNull
  public SimpleDraweeView getImageView() {
    return userAvatarView;
  }

  /** Callers read userCoinText under the name countText. */
  @NonNull
  public TextView getCountText() {
    return userCoinText;
  }

  /** Callers read userInfoEdit under the name cancelView. */
  @NonNull
  public SkyStateImageView getCancelView() {
    return userInfoEdit;
  }
}
