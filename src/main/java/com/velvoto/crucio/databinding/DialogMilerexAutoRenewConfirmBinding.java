/*
 * Holds the views of a dialog layout with a LinearLayout root: cancel and done AppStyleButtons
 * plus message and privacy TextViews. bind looks up the four children by ID, cancel first and
 * privacy_view last. It returns null after logging the resource name of the first missing ID. On
 * success, the given view itself becomes the root.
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

public final class DialogMilerexAutoRenewConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppStyleButton cancelButton;

  @NonNull
  public final AppStyleButton doneButton;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView privacyView;

  private DialogMilerexAutoRenewConfirmBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppStyleButton cancelButton, @NonNull AppStyleButton doneButton,
      @NonNull TextView messageView, @NonNull TextView privacyView) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.doneButton = doneButton;
    this.messageView = messageView;
    this.privacyView = privacyView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  public static DialogMilerexAutoRenewConfirmBinding bind(@NonNull View view) {
    int id;
    // Because lookups stop at the first miss, a layout lacking both cancel and message_view logs
    // only cancel.
    missingId: {
      id = R.id.cancel;
      AppStyleButton cancelButton = ViewBindings.findChildViewById(view, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.done;
      AppStyleButton doneButton = ViewBindings.findChildViewById(view, id);
      if (doneButton == null) {
        break missingId;
      }

      // Unlike the obtain dialogs, these text views use the IDs message_view and privacy_view.
      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(view, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.privacy_view;
      TextView privacyView = ViewBindings.findChildViewById(view, id);
      if (privacyView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or ClassCastException is thrown.
      return new DialogMilerexAutoRenewConfirmBinding((LinearLayout) view, cancelButton,
          doneButton, messageView, privacyView);
    }
    String missingId = view.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
