/*
 * Binds the item_index_module_daily_sad layout to typed view references. inflate builds the view
 * tree and hands its root to bind, which finds four required children and, if one is absent,
 * throws with that view's resource name. The root must be a ConstraintLayout, because bind casts
 * it. The constructor is private and only bind calls it, after every lookup has succeeded, so no
 * field of a binding is ever null.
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

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

/**
 * 每日一悲的样式。
 */
public final class ItemIndexModuleDailySadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppStyleButton actionButton;

  @NonNull
  public final View divider;

  /**
   * Found by R.id.headlineText, not by an ID named titleText.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Found by R.id.labelText, not by an ID named contentText.
   */
  @NonNull
  public final TextView contentText;

  private ItemIndexModuleDailySadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppStyleButton actionButton, @NonNull View divider, @NonNull TextView titleText,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.divider = divider;
    this.titleText = titleText;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexModuleDailySadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root rather than parent, which is the
    // view bind needs, while parent still supplies layout params. When attachToParent is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_index_module_daily_sad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleDailySadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.actionButton;
      AppStyleButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headlineText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // Reached only if all four lookups found a view; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemIndexModuleDailySadBinding((ConstraintLayout) rootView, actionButton, divider,
          titleText, contentText);
    }
    // id still holds the ID of the lookup that failed; for example, it is R.id.divider when the
    // button was found but the divider was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read actionButton under the name actionView. */
  @NonNull
  public AppStyleButton getActionView() {
    return actionButton;
  }
}
