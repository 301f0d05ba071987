/*
 * Binds a LinearLayout-rooted setting screen to a FrameLayout row, a MaterialSwitch and a toolbar.
 * bind finds the three children by id in that order and returns a new binding when all of them
 * exist. At the first one that is absent, it passes that id's resource name to Logger2.i and
 * returns null. getRecommendSwitch exposes the switch under a second name.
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

public final class FragmentPersonailzedRecommendSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout personalizedRecommend;

  @NonNull
  public final MaterialSwitch switcher;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentPersonailzedRecommendSettingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout personalizedRecommend, @NonNull MaterialSwitch switcher,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.personalizedRecommend = personalizedRecommend;
    this.switcher = switcher;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout for the final cast; any other root type throws
   * ClassCastException even after all three lookups succeed.
   */
  public static FragmentPersonailzedRecommendSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.personalized_recommend;
      FrameLayout personalizedRecommend = ViewBindings.findChildViewById(rootView, id);
      if (personalizedRecommend == null) {
        break missingId;
      }

      id = R.id.switcher;
      MaterialSwitch switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentPersonailzedRecommendSettingBinding((LinearLayout) rootView,
          personalizedRecommend, switcher, toolbar);
    }
    // id still holds the failing lookup here. For example, if the switcher is absent, the name
    // reported is that of R.id.switcher and the toolbar is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read switcher under the name recommendSwitch. */
  @NonNull
  public MaterialSwitch getRecommendSwitch() {
    // Same reference as the public switcher field, so a checked state set through one is seen
    // through the other.
    return switcher;
  }
}
