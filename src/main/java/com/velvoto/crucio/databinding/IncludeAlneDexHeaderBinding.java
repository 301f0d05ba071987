/*
 * Wraps an inflated header layout whose root is a FrameLayout, giving typed access to its avatar
 * widget, badge list, badge image and name text. The constructor is private, so the static bind
 * method is the only way to build an instance. bind resolves every required child of the given
 * root in a fixed order. It either returns a binding with all fields set or logs the first missing
 * id and returns null. The getters below only hand back fields that bind already filled, so they
 * need no checks of their own.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgeTextLayout;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import unnamed.Logger2;

public final class IncludeAlneDexHeaderBinding implements ViewBinding {
  /**
   * Held as the concrete FrameLayout produced by bind's cast; getRoot exposes it as a plain View.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AvatarWidgetView avatarWidget;

  @NonNull
  public final BadgesLayout badgeList;

  @NonNull
  public final SimpleDraweeView milerexBadge;

  @NonNull
  public final TextView nameView;

  /**
   * nameLayout is taken so that bind can require name_layout to exist, but no field keeps it.
   */
  private IncludeAlneDexHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarWidgetView avatarWidget, @NonNull BadgesLayout badgeList,
      @NonNull SimpleDraweeView milerexBadge, @NonNull BadgeTextLayout nameLayout,
      @NonNull TextView nameView) {
    this.rootView = rootView;
    this.avatarWidget = avatarWidget;
    this.badgeList = badgeList;
    this.milerexBadge = milerexBadge;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static IncludeAlneDexHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // A break leaves this block with id still holding the failed lookup. For example, if
    // badge_list_view is absent, the log names it, and milerex_badge_view and the later ids are
    // never searched.
    missingId: {
      id = R.id.avatar_widget_view;
      // The assignment casts the found view to AvatarWidgetView, so a view of another class under
      // this id throws ClassCastException rather than yielding null.
      AvatarWidgetView avatarWidget = ViewBindings.findChildViewById(rootView, id);
      if (avatarWidget == null) {
        break missingId;
      }

      id = R.id.badge_list_view;
      BadgesLayout badgeList = ViewBindings.findChildViewById(rootView, id);
      if (badgeList == null) {
        break missingId;
      }

      id = R.id.milerex_badge_view;
      SimpleDraweeView milerexBadge = ViewBindings.findChildViewById(rootView, id);
      if (milerexBadge == null) {
        break missingId;
      }

      id = R.id.name_layout;
      BadgeTextLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // rootView must be a FrameLayout at this point; any other root makes this cast throw.
      return new IncludeAlneDexHeaderBinding((FrameLayout) rootView, avatarWidget, badgeList,
          milerexBadge, nameLayout, nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read avatarWidget under the name avatarView. */
  @NonNull
  public AvatarWidgetView getAvatarView() {
    return avatarWidget;
  }

  /** Callers read badgeList under the name badgeListView. */
  @NonNull
  public BadgesLayout getBadgeListView() {
    return badgeList;
  }

  /** Callers read milerexBadge under the name milerexBadgeView. */
  @NonNull
  public SimpleDraweeView getMilerexBadgeView() {
    return milerexBadge;
  }

  /** Callers read nameView under the name nameText. */
  @NonNull
  public TextView getNameText() {
    return nameView;
  }

  /** Callers read nameView under the name userNameView. */
  @NonNull
  public TextView getUserNameView() {
    return nameView;
  }
}
