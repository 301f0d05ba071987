/*
 * Binds an already inflated view instead of inflating a layout. bind looks up four children of the
 * given root and keeps three of them, checkbox, descView and titleView; price_view must exist but
 * is not stored. The root is held as a plain View without a cast, so any view tree containing
 * these IDs can be bound. A missing child yields null after its resource name is logged through
 * Logger2.i.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemAiChatChattingModelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView titleView;

  /**
   * priceView is taken so that bind can pass every view it found, but no field stores it.
   */
  private ItemAiChatChattingModelBinding(@NonNull View rootView, @NonNull ImageView checkbox,
      @NonNull TextView descView, @NonNull TextView priceView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.descView = descView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must be non-null: the children are searched under it, and on failure its Resources
   * resolve the missing ID.
   */
  public static ItemAiChatChattingModelBinding bind(@NonNull View rootView) {
    int id;
    // Order is checkbox, desc_view, price_view, title_view; if price_view is absent, title_view is
    // never searched and the log names price_view.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.price_view;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the given root is stored as is, with no type
      // cast.
      return new ItemAiChatChattingModelBinding(rootView, checkbox, descView, priceView, titleView);
    }
    // The numeric ID is turned into its resource name only when a child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
