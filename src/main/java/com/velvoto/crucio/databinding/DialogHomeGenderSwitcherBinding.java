package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

/**
 * Holds the views of the reading orientation switcher dialog (dialog_home_gender_switcher): the
 * turning icon and the state text.
 */
public final class DialogHomeGenderSwitcherBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView iconView;

  public final TextView textView;

  private DialogHomeGenderSwitcherBinding(FrameLayout rootView, ImageView iconView,
      TextView textView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogHomeGenderSwitcherBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new DialogHomeGenderSwitcherBinding((FrameLayout) rootView, iconView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
