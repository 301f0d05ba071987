/*
 * Binds a FrameLayout-rooted layout with one AppStyleButton. bind returns null, after passing the
 * button id's resource name to Logger2.i, when that child is absent.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class FragmentPlaygroundBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppStyleButton button;

  private FragmentPlaygroundBinding(@NonNull FrameLayout rootView,
      @NonNull AppStyleButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentPlaygroundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      AppStyleButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, and the button must sit below it, since the lookup never
      // matches rootView itself.
      return new FragmentPlaygroundBinding((FrameLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
