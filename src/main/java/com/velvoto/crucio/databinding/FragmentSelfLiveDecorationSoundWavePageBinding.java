/*
 * Holds typed references to the views of a page layout with a text, an empty-state view, a
 * divider, an avatar, a coin text, a list and a cancel view. bind searches under the given root
 * for each view by resource id in a fixed order and stops at the first one it cannot find,
 * throwing an exception that names it. When all seven are found, it builds an instance whose
 * references never change. getRoot and the alias getters return objects already held in fields.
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

public final class FragmentSelfLiveDecorationSoundWavePageBinding implements ViewBinding {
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
  public final RecyclerView userListView;

  /**
   * Typed as plain View, so any view class carrying the id cancel_view satisfies the lookup.
   */
  @NonNull
  public final View cancelView;

  /**
   * Private, so instances come only from bind, after every reference has been found.
   */
  private FragmentSelfLiveDecorationSoundWavePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreeText, @NonNull EmptyView emptyView, @NonNull View listDivider,
      @NonNull SimpleDraweeView userAvatarView, @NonNull TextView userCoinText,
      @NonNull RecyclerView userListView, @NonNull View cancelView) {
    this.rootView = rootView;
    this.agreeText = agreeText;
    this.emptyView = emptyView;
    this.listDivider = listDivider;
    this.userAvatarView = userAvatarView;
    this.userCoinText = userCoinText;
    this.userListView = userListView;
    this.cancelView = cancelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelfLiveDecorationSoundWavePageBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id.
    int id;
    // Because id is updated before each search, a break leaves id pointing at the missing view. If
    // only user_list_view is absent, the first five lookups pass and id equals R.id.user_list_view
    // when the block ends.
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

      id = R.id.user_list_view;
      RecyclerView userListView = ViewBindings.findChildViewById(rootView, id);
      if (userListView == null) {
        break missingId;
      }

      id = R.id.cancel_view;
      View cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      // Runs only after all seven lookups return non-null; the cast fails with ClassCastException
      // if the root is some other layout type.
      return new FragmentSelfLiveDecorationSoundWavePageBinding((ConstraintLayout) rootView,
          agreeText, emptyView, listDivider, userAvatarView, userCoinText, userListView, cancelView);
    }
    // The numeric id becomes its resource name so the message says which view the layout lacks.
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

  /** Callers read userCoinText under the name statusView. */
  @NonNull
  public TextView getStatusView() {
    return userCoinText;
  }
}
