/*
 * Binds the theme settings layout. bind resolves three required TextViews under a LinearLayout
 * root, with ids night_mode_follow_system, night_mode_no and night_mode_yes, and wraps them with
 * the root in an immutable instance. If any id is absent, bind logs its resource name and returns
 * null, so callers must null-check before use.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentSettingThemeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nightModeFollowSystem;

  @NonNull
  public final TextView nightModeNo;

  @NonNull
  public final TextView nightModeYes;

  private FragmentSettingThemeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nightModeFollowSystem, @NonNull TextView nightModeNo,
      @NonNull TextView nightModeYes) {
    this.rootView = rootView;
    this.nightModeFollowSystem = nightModeFollowSystem;
    this.nightModeNo = nightModeNo;
    this.nightModeYes = nightModeYes;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Checks the three ids in the order follow system, no, yes. id is set before each lookup, so a
   * break leaves the missing one in it for the log line.
   */
  public static FragmentSettingThemeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.night_mode_follow_system;
      TextView nightModeFollowSystem = ViewBindings.findChildViewById(rootView, id);
      if (nightModeFollowSystem == null) {
        break missingId;
      }

      id = R.id.night_mode_no;
      TextView nightModeNo = ViewBindings.findChildViewById(rootView, id);
      if (nightModeNo == null) {
        break missingId;
      }

      id = R.id.night_mode_yes;
      TextView nightModeYes = ViewBindings.findChildViewById(rootView, id);
      if (nightModeYes == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException
      // rather than taking the null path.
      return new FragmentSettingThemeBinding((LinearLayout) rootView, nightModeFollowSystem,
          nightModeNo, nightModeYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
