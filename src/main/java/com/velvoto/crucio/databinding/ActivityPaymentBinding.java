/*
 * Binds a minimal layout: a FrameLayout root with one required TextView under the id text_view. If
 * that view is missing, bind passes its resource name to Logger2.i and returns null instead of a
 * binding.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ActivityPaymentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView textView;

  private ActivityPaymentBinding(@NonNull FrameLayout root, @NonNull TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * The only outcomes are a binding, null when text_view is missing, or ClassCastException when
   * the root is not a FrameLayout.
   */
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast happens only after text_view has been found, so a root of the wrong type with no
      // text_view still returns null.
      return new ActivityPaymentBinding((FrameLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
