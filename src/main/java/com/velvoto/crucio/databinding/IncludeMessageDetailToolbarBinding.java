/*
 * Holds typed references to four views under a FrameLayout root: a cancel icon, a more icon, a
 * title text and an avatar image. bind looks up the children in a fixed order and returns null
 * after logging the first one that is absent. The getters return these same objects under other
 * names, and getBackView and getBackButton both return cancelView.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeMessageDetailToolbarBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final AppCompatImageView cancelView;

  public final AppCompatImageView moreView;

  public final TextView toolbarTitleView;

  public final SimpleDraweeView avatarView;

  private IncludeMessageDetailToolbarBinding(FrameLayout rootView,
      AppCompatImageView cancelView, AppCompatImageView moreView,
      TextView toolbarTitleView, SimpleDraweeView avatarView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.moreView = moreView;
    this.toolbarTitleView = toolbarTitleView;
    this.avatarView = avatarView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static IncludeMessageDetailToolbarBinding bind(View rootView) {
    // Tracks the lookup under way, so a break leaves the missing child's ID for the log line.
    int id;
    // The first missing child breaks out to the error report below.
    missingId: {
      id = R.id.cancel_view;
      AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.toolbar_title_view;
      TextView toolbarTitleView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // The FrameLayout cast is checked last; a root of another type throws ClassCastException.
      return new IncludeMessageDetailToolbarBinding((FrameLayout) rootView, cancelView, moreView,
          toolbarTitleView, avatarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Null signals an incomplete layout; callers must check for it.
    return null;
  }

  /** Callers read moreView under the name moreButton. */
  public AppCompatImageView getMoreButton() {
    return moreView;
  }

  /** Callers read toolbarTitleView under the name nameTextView. */
  public TextView getNameTextView() {
    return toolbarTitleView;
  }

  /** Callers read cancelView under the name backView. */
  public AppCompatImageView getBackView() {
    return cancelView;
  }

  /** Callers read cancelView under the name backButton. */
  @NonNull
  public AppCompatImageView getBackButton() {
    // cancelView cannot be null here, since bind builds the binding only after cancel_view was
    // found; the @NonNull above relies on that.
    return cancelView;
  }
}
