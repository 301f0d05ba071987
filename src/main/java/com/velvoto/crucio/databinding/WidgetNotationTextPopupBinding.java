/*
 * Binds the notation text popup layout, whose root must be a FrameLayout. It checks that the card
 * content container and the text view exist but keeps only the root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class WidgetNotationTextPopupBinding implements ViewBinding {
  public final FrameLayout rootView;

  private WidgetNotationTextPopupBinding(FrameLayout rootView,
      CardFrameLayout contentLayout, TextView textView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null, after logging the missing ID, when content_layout or text_view is absent.
   * NotationTextPopup reads the same two views from this layout.
   */
  public static WidgetNotationTextPopupBinding bind(View view) {
    int id = R.id.content_layout;
    CardFrameLayout contentLayout = ViewBindings.findChildViewById(view, id);
    if (contentLayout != null) {
      // id is updated before the second lookup, so the log names text_view rather than
      // content_layout when only the text view is missing.
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(view, id);
      if (textView != null) {
        return new WidgetNotationTextPopupBinding((FrameLayout) view, contentLayout, textView);
      }
    }
    // This path logs through Logger2.error, while the other bindings shown here use Logger2.i.
    Logger2.error("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    return null;
  }
}
