/*
 * Gives typed access to the role boost success tip dialog, whose root is a FrameLayout. bind looks
 * up four child ids in order: message, title, view_group and confirm_view. It builds the binding
 * only when all are present; otherwise it logs the first missing id and returns null. Two getters
 * expose messageView and titleButton under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

public final class DialogRoleBoostSuccessTipBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Looked up under the id message, not message_view.
   */
  @NonNull
  public final TextView messageView;

  @NonNull
  public final CyveNia titleButton;

  @NonNull
  public final LinearLayout viewGroup;

  @NonNull
  public final View confirmView;

  /**
   * Private; bind supplies every argument after its null checks.
   */
  private DialogRoleBoostSuccessTipBinding(@NonNull FrameLayout rootView,
      @NonNull TextView messageView, @NonNull CyveNia titleButton,
      @NonNull LinearLayout viewGroup, @NonNull View confirmView) {
    this.rootView = rootView;
    this.messageView = messageView;
    this.titleButton = titleButton;
    this.viewGroup = viewGroup;
    this.confirmView = confirmView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null instead of throwing on a missing view, so callers must check the result.
   */
  public static DialogRoleBoostSuccessTipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any null lookup exits this block with id naming that view, and no later lookups run.
    missingId: {
      id = R.id.message;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.title;
      // The view with id title must be a CyveNia, since it is assigned to a CyveNia variable.
      CyveNia titleButton = ViewBindings.findChildViewById(rootView, id);
      if (titleButton == null) {
        break missingId;
      }

      id = R.id.view_group;
      LinearLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      id = R.id.confirm_view;
      View confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new DialogRoleBoostSuccessTipBinding((FrameLayout) rootView, messageView, titleButton,
          viewGroup, confirmView);
    }
    // Example: if message and title are found but view_group is not, the logged name has the form
    // package:id/view_group.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read messageView under the name descView. */
  @NonNull
  public TextView getDescView() {
    // Returns the same object as the public field, not a copy.
    return messageView;
  }

  /** Callers read titleButton under the name titleView. */
  @NonNull
  public CyveNia getTitleView() {
    return titleButton;
  }
}
