/*
 * Binds an announcement form whose root is a LinearLayout to an edit field, a loading view, a
 * submit button and a send icon. bind looks up the four children in order and throws on the first
 * one missing. It returns a binding only when all four are found.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.theme.loading.LoadingView;
import li.etc.skywidget.button.SkyStateImageView;

public final class FragmentLiveAnnouncementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText announcementEdit;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final AppStyleButton submitButton;

  /**
   * Unlike the three fields above it, this view's id comes from the R.id constant send_view and
   * not from a numeric literal. The failure path treats both kinds of id the same way.
   */
  @NonNull
  public final SkyStateImageView sendView;

  private FragmentLiveAnnouncementBinding(@NonNull LinearLayout rootView,
      @NonNull EditText announcementEdit, @NonNull LoadingView loadingView,
      @NonNull AppStyleButton submitButton, @NonNull SkyStateImageView sendView) {
    this.rootView = rootView;
    this.announcementEdit = announcementEdit;
    this.loadingView = loadingView;
    this.submitButton = submitButton;
    this.sendView = sendView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveAnnouncementBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The three numeric ids and the R.id constant are all plain ints, so whichever lookup fails
      // leaves its value in id for getResourceName.
      id = 2131362699;
      EditText announcementEdit = ViewBindings.findChildViewById(rootView, id);
      if (announcementEdit == null) {
        break missingId;
      }

      id = 2131363898;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131364800;
      AppStyleButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.send_view;
      SkyStateImageView sendView = ViewBindings.findChildViewById(rootView, id);
      if (sendView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException after every
      // child has been found.
      return new FragmentLiveAnnouncementBinding((LinearLayout) rootView, announcementEdit,
          loadingView, submitButton, sendView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
