/*
 * Binds an admin row made of an action button, an avatar image, and name and role texts under a
 * ConstraintLayout root. inflate creates the item_live_admin layout and calls bind. bind checks
 * the four children in order and throws a NullPointerException naming the first absent one.
 * getActionView returns the same button as the actionButton field.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

public final class ItemLiveAdminBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppStyleButton actionButton;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView roleText;

  private ItemLiveAdminBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppStyleButton actionButton, @NonNull SimpleDraweeView avatarImage,
      @NonNull TextView nameText, @NonNull TextView roleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.roleText = roleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the parent still supplies layout params, then adds the
   * view when attachToParent is true. A true flag needs a non-null parent.
   */
  @NonNull
  public static ItemLiveAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveAdminBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // actionButton is checked first, so it is the id reported when the button and later children
      // are all absent.
      id = 2131361875;
      AppStyleButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Uses the same literal id as avatarImage in ItemAiNotifyBinding. Each lookup is limited to
      // the views below its own root, so the same id in two layouts does not clash.
      id = 2131362065;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362353;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131364073;
      TextView roleText = ViewBindings.findChildViewById(rootView, id);
      if (roleText == null) {
        break missingId;
      }

      // The root is cast only after all four children are found; a root that is not a
      // ConstraintLayout then fails with ClassCastException.
      return new ItemLiveAdminBinding((ConstraintLayout) rootView, actionButton, avatarImage,
          nameText, roleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read actionButton under the name actionView. */
  @NonNull
  public AppStyleButton getActionView() {
    return actionButton;
  }
}
