/*
 * Gives typed access to the views of the profile "more" dialog. The static bind method looks up
 * each required child id in a fixed order. Only when every lookup succeeds does it build an
 * instance through the private constructor. Otherwise it logs the first missing id by resource
 * name and returns null. getRoot returns the view passed to bind, and the four getters return
 * existing fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class DialogProfileMoreBinding implements ViewBinding {
  /**
   * Set from the view given to bind, cast to ConstraintLayout. A root of any other type throws
   * ClassCastException at that cast.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView blackTextView;

  @NonNull
  public final LinearLayout blockView;

  @NonNull
  public final LinearLayout remarkView;

  @NonNull
  public final LinearLayout reportView;

  @NonNull
  public final TextView userNameView;

  @NonNull
  public final TextView userRealNameView;

  @NonNull
  public final View removeFollowView;

  /**
   * Private, so instances come only from bind, which passes a view it has already null-checked for
   * every argument.
   */
  private DialogProfileMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView blackTextView,
      @NonNull LinearLayout blockView, @NonNull LinearLayout remarkView,
      @NonNull LinearLayout reportView, @NonNull ConstraintLayout userLayoutView,
      @NonNull TextView userNameView, @NonNull TextView userRealNameView, @NonNull View removeFollowView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.blackTextView = blackTextView;
    this.blockView = blockView;
    this.remarkView = remarkView;
    this.reportView = reportView;
    this.userNameView = userNameView;
    this.userRealNameView = userRealNameView;
    this.removeFollowView = removeFollowView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null rather than throwing when a required view is absent, so callers must check the
   * result before reading any field.
   */
  public static DialogProfileMoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block. That skips the constructor and falls
    // through to the error path with id still holding the missing view. Lookups after the first
    // failure are never attempted.
    missingId: {
      id = R.id.avatar_view;
      // The result is assigned to a typed local. A view with this id but another class throws
      // ClassCastException here instead of yielding null.
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.black_text_view;
      TextView blackTextView = ViewBindings.findChildViewById(rootView, id);
      if (blackTextView == null) {
        break missingId;
      }

      id = R.id.block_view;
      LinearLayout blockView = ViewBindings.findChildViewById(rootView, id);
      if (blockView == null) {
        break missingId;
      }

      id = R.id.remark_view;
      LinearLayout remarkView = ViewBindings.findChildViewById(rootView, id);
      if (remarkView == null) {
        break missingId;
      }

      id = R.id.report_view;
      LinearLayout reportView = ViewBindings.findChildViewById(rootView, id);
      if (reportView == null) {
        break missingId;
      }

      id = R.id.user_layout_view;
      ConstraintLayout userLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (userLayoutView == null) {
        break missingId;
      }

      id = R.id.user_name_view;
      TextView userNameView = ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      id = R.id.user_real_name_view;
      TextView userRealNameView = ViewBindings.findChildViewById(rootView, id);
      if (userRealNameView == null) {
        break missingId;
      }

      id = R.id.remove_follow_view;
      View removeFollowView = ViewBindings.findChildViewById(rootView, id);
      if (removeFollowView == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null views.
      return new DialogProfileMoreBinding((ConstraintLayout) rootView, avatarView, blackTextView,
          blockView, remarkView, reportView, userLayoutView, userNameView, userRealNameView, removeFollowView);
    }
    // Example: if avatar_view is found but black_text_view is not, id is R.id.black_text_view. The
    // message then ends with a name of the form package:id/black_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read avatarView under the name avatarImageView. */
  @NonNull
  public SimpleDraweeView getAvatarImageView() {
    // Returns the same object as the public field, not a copy.
    return avatarView;
  }

  /** Callers read blackTextView under the name blackView. */
  @NonNull
  public TextView getBlackView() {
    return blackTextView;
  }

  /** Callers read userRealNameView under the name realNameTextView. */
  @NonNull
  public TextView getRealNameTextView() {
    return userRealNameView;
  }

  /** Callers read userNameView under the name nameTextView. */
  @NonNull
  public TextView getNameTextView() {
    return userNameView;
  }
}
