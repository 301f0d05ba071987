/*
 * Binds the visitor profile header, a FrameLayout containing login title and description texts
 * plus pick and edit buttons. bind requires all four ids, in the order login_desc_view,
 * login_title_view, pick_button_view, edit_button_view. If one is absent, it logs the first
 * missing name and returns null. The binding keeps the root and the two buttons as fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeProfileVisitorHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Both buttons are typed as View, so any widget under pick_button_view or edit_button_view
   * satisfies bind.
   */
  @NonNull
  public final View pickButtonView;

  @NonNull
  public final View editButtonView;

  private IncludeProfileVisitorHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView loginDescView, @NonNull TextView loginTitleView,
      @NonNull View pickButtonView, @NonNull View editButtonView) {
    this.rootView = rootView;
    this.pickButtonView = pickButtonView;
    this.editButtonView = editButtonView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static IncludeProfileVisitorHeaderBinding bind(@NonNull View rootView) {
    // Resolve each required child; on the first missing one, report its resource name.
    int id;
    // If the login texts are present but edit_button_view is missing, three lookups pass and id
    // ends as edit_button_view for the log.
    missingId: {
      id = R.id.login_desc_view;
      TextView loginDescView = ViewBindings.findChildViewById(rootView, id);
      if (loginDescView == null) {
        break missingId;
      }

      id = R.id.login_title_view;
      TextView loginTitleView = ViewBindings.findChildViewById(rootView, id);
      if (loginTitleView == null) {
        break missingId;
      }

      id = R.id.pick_button_view;
      View pickButtonView = ViewBindings.findChildViewById(rootView, id);
      if (pickButtonView == null) {
        break missingId;
      }

      id = R.id.edit_button_view;
      View editButtonView = ViewBindings.findChildViewById(rootView, id);
      if (editButtonView == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException for any other root type, after all four
      // lookups have already passed.
      return new IncludeProfileVisitorHeaderBinding((FrameLayout) rootView, loginDescView,
          loginTitleView, pickButtonView, editButtonView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
