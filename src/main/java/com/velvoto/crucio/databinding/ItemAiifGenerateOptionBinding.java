/*
 * Binds the title view of the item_aiif_generate_option layout, whose root is a CardFrameLayout.
 * inflate inflates the layout unattached and looks up title_view. It then either wraps the root
 * and title in a binding, or logs the missing id's resource name via Logger2.error and returns
 * null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiifGenerateOptionBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final TextView titleView;

  private ItemAiifGenerateOptionBinding(@NonNull CardFrameLayout rootView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @Nullable
  public static ItemAiifGenerateOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_aiif_generate_option, parent, false);
    int id;
    // Left with the id of the first required child view that is missing.
    missingId: {
      // With one required child, title_view is the only id that can be reported as missing.
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to CardFrameLayout rather than RelativeLayout, so a different root
      // element in the layout would throw ClassCastException.
      return new ItemAiifGenerateOptionBinding((CardFrameLayout) rootView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
