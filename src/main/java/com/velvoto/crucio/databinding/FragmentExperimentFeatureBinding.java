/*
 * Binds a LinearLayout root to a FrameLayout container, a MaterialSwitch and a MaterialToolbar.
 * These are obtained only through the static bind method, which resolves the three children by id
 * in order. It constructs the binding when all three exist, and otherwise reports the first
 * missing id and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentExperimentFeatureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout emojiLayout;

  @NonNull
  public final MaterialSwitch emojiSwitch;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentExperimentFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout emojiLayout, @NonNull MaterialSwitch emojiSwitch,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emojiLayout = emojiLayout;
    this.emojiSwitch = emojiSwitch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentExperimentFeatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emoji_layout;
      FrameLayout emojiLayout = ViewBindings.findChildViewById(rootView, id);
      if (emojiLayout == null) {
        break missingId;
      }

      // The switch comes from the id emoji_switcher but is stored in the field emojiSwitch.
      // Renaming either side does not change the other.
      id = R.id.emoji_switcher;
      MaterialSwitch emojiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (emojiSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws.
      return new FragmentExperimentFeatureBinding((LinearLayout) rootView, emojiLayout, emojiSwitch,
          toolbar);
    }
    // id holds the first id whose lookup returned null. Its resource name is logged through
    // Logger2.fail, and null is returned if control comes back.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
