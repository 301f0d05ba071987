/*
 * Binds the item_profile_role layout, whose LinearLayout root holds an avatar image and a
 * SkyStateButton used as the name. inflate looks up the avatar first and then the name. If either
 * is absent it reports that id through Logger2.fail and returns null; otherwise it builds the
 * binding through the private constructor.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemProfileRoleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final SkyStateButton nameView;

  private ItemProfileRoleBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull SkyStateButton nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemProfileRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated detached; parent, when non-null, only supplies layout params.
    View rootView = inflater.inflate(R.layout.item_profile_role, parent, false);
    // Holds the id being looked up, so the failure path can name the missing view.
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.name_view;
      SkyStateButton nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; both views are non-null here.
      return new ItemProfileRoleBinding((LinearLayout) rootView, avatarView, nameView);
    }
    // Gives the failing id's package:type/entry name, e.g. ending in id/name_view if only the name
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
