/*
 * Binds a LinearLayout-rooted alert to four children: a done button and title, subtitle and
 * message texts. Instances come only from bind, which returns null after logging the first id it
 * cannot find.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class DialogAnnouncementAlertBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Private, with bind as its sole caller, which it reaches only after all four lookups succeed,
   * so every field is non-null once an instance exists.
   */
  private DialogAnnouncementAlertBinding(@NonNull LinearLayout rootView,
      @NonNull AppStyleButton doneView, @NonNull TextView messageView,
      @NonNull TextView subtitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.doneView = doneView;
    this.messageView = messageView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static DialogAnnouncementAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids here are done, message, subtitle and title, without the _view suffix the field
      // names carry. A layout that renamed them, for example to done_view, would make bind return
      // null at this first lookup.
      id = R.id.done;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new DialogAnnouncementAlertBinding((LinearLayout) rootView, doneView, messageView,
          subtitleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // bind returns null rather than throwing, so a missing view shows up only as the logged
    // message and a null binding.
    return null;
  }
}
