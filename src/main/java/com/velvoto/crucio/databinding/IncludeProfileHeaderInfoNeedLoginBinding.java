/*
 * Binds the sign-in variant of the profile header: a FrameLayout root with two text views and a
 * card container. bind finds the three children by resource ID in order and throws a
 * NullPointerException naming the first one it cannot find. Otherwise the private constructor
 * fills the final fields, and the two getters return the title and subtitle under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class IncludeProfileHeaderInfoNeedLoginBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CardFrameLayout cardLayout;

  private IncludeProfileHeaderInfoNeedLoginBinding(@NonNull FrameLayout rootView,
      @NonNull TextView subTitleText, @NonNull TextView titleText,
      @NonNull CardFrameLayout cardLayout) {
    this.rootView = rootView;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
    this.cardLayout = cardLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProfileHeaderInfoNeedLoginBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing lookup's ID, which getResourceName then turns into the text
    // of the error.
    missingId: {
      id = 2131364054;
      TextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = 2131364055;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364450;
      // This ID is the one the full header binding also uses for cardLayout, but here it must
      // resolve to a CardFrameLayout or the assignment throws ClassCastException.
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      return new IncludeProfileHeaderInfoNeedLoginBinding((FrameLayout) rootView, subTitleText,
          titleText, cardLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read titleText under the name loginView. */
  @NonNull
  public TextView getLoginView() {
    return titleText;
  }

  /** Callers read subTitleText under the name hintView. */
  @NonNull
  public TextView getHintView() {
    return subTitleText;
  }
}
