/*
 * Binds a FrameLayout-rooted dialog with a done button, title and message texts, and an
 * ExpandableTextView from li.etc.skywidget. Instances come only from bind, which returns null and
 * logs the resource name of the first child it cannot find.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.text.ExpandableTextView;
import unnamed.Logger2;

public final class DialogAppPermissionRequestBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ExpandableTextView contentView;

  private DialogAppPermissionRequestBinding(@NonNull FrameLayout rootView,
      @NonNull AppStyleButton doneView, @NonNull TextView messageView,
      @NonNull TextView titleView, @NonNull ExpandableTextView contentView) {
    this.rootView = rootView;
    this.doneView = doneView;
    this.messageView = messageView;
    this.titleView = titleView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static DialogAppPermissionRequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go done_view, message_view, title_view, content_view. If message_view is absent,
      // id is left at R.id.message_view, and title_view and content_view are never searched.
      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.content_view;
      ExpandableTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new DialogAppPermissionRequestBinding((FrameLayout) rootView, doneView, messageView,
          titleView, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
