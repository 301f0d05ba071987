/*
 * Binds the self decoration avatar page. bind finds an AvatarWidgetView and a RecyclerView under a
 * LinearLayout root, in that order. It returns a binding holding both, or logs the first missing
 * id's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarWidgetView;

import unnamed.Logger2;

public final class FragmentSelfDecorationAvatarPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AvatarWidgetView avatarWidgetView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSelfDecorationAvatarPageBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarWidgetView avatarWidgetView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.avatarWidgetView = avatarWidgetView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only two lookups. If avatar_widget_view is missing, recycler_view is never looked up, and the
   * log names avatar_widget_view.
   */
  public static FragmentSelfDecorationAvatarPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_widget_view;
      AvatarWidgetView avatarWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (avatarWidgetView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new FragmentSelfDecorationAvatarPageBinding((LinearLayout) rootView, avatarWidgetView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
