/*
 * Binds the offline layout, whose root must be a FrameLayout, to its cancel icon and its text
 * view. bind searches for cancel and then text_view under the root and returns a binding only when
 * both exist. Otherwise it logs the resource name of the first missing id and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ViewstubOfflineBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final AppCompatImageView cancelView;

  public final TextView textView;

  private ViewstubOfflineBinding(FrameLayout rootView,
      AppCompatImageView cancelView, TextView textView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ViewstubOfflineBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a FrameLayout, even
      // though both children were found.
      return new ViewstubOfflineBinding((FrameLayout) rootView, cancelView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
