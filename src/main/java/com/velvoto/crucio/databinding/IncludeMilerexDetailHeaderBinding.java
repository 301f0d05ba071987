/*
 * Binds the milerex detail header by looking up four required children below a RelativeLayout
 * root, in the order avatar, desc, milerex, name; the first missing one is named through Logger2.i
 * and bind returns null, otherwise the constructor stores all four plus the root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

/**
 * Binding for the milerex detail header, rooted at a RelativeLayout. The field named
 * avatarWidgetView holds a SimpleDraweeView, unlike the discuss header where the same id maps to
 * AvatarWidgetView.
 */
public final class IncludeMilerexDetailHeaderBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final SimpleDraweeView avatarWidgetView;

  public final TextView descView;

  public final SkyStateButton milerexView;

  public final TextView nameView;

  private IncludeMilerexDetailHeaderBinding(RelativeLayout rootView,
      SimpleDraweeView avatarWidgetView, TextView descView,
      SkyStateButton milerexView, TextView nameView) {
    this.rootView = rootView;
    this.avatarWidgetView = avatarWidgetView;
    this.descView = descView;
    this.milerexView = milerexView;
    this.nameView = nameView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static IncludeMilerexDetailHeaderBinding bind(View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    missingId: {
      // Lookups search only below this root, so sharing the avatar_widget_view and name_view ids
      // with the discuss header causes no clash; the view found must be assignable to
      // SimpleDraweeView or the assignment throws ClassCastException.
      id = R.id.avatar_widget_view;
      SimpleDraweeView avatarWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (avatarWidgetView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.milerex_view;
      SkyStateButton milerexView = ViewBindings.findChildViewById(rootView, id);
      if (milerexView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the root is another class.
      return new IncludeMilerexDetailHeaderBinding((RelativeLayout) rootView, avatarWidgetView,
          descView, milerexView, nameView);
    }
    // id holds the last id tried, e.g. R.id.milerex_view when avatar_widget_view and desc_view
    // were found but milerex_view was not.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
