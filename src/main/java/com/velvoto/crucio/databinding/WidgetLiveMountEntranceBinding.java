/*
 * Binds a mount entrance widget inside a caller-given parent: a drawee image and a name text.
 * inflate attaches the layout to parent and binds from parent, so the parent is the root. bind
 * finds the image and then the text, and throws naming the first id not found. getBackgroundView
 * exposes iconImage under the name callers use.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

public final class WidgetLiveMountEntranceBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SimpleDraweeView iconImage;

  @NonNull
  public final TextView nameText;

  /**
   * Argument order matches bind's lookups and the field order.
   */
  private WidgetLiveMountEntranceBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView iconImage, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLiveMountEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit because @NonNull is not checked at runtime; a null parent fails here with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the content to parent, and bind below searches from that same parent.
    inflater.inflate(2131559798, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetLiveMountEntranceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = 2131362070;
      SimpleDraweeView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131365157;
      // The result is cast to TextView on assignment, so a non-text view at this id throws
      // ClassCastException rather than breaking out.
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new WidgetLiveMountEntranceBinding(rootView, iconImage, nameText);
    }
    // getResourceName supplies the "package:type/name" form used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read iconImage, the mount's background image, under the name backgroundView. */
  @NonNull
  public SimpleDraweeView getBackgroundView() {
    return iconImage;
  }
}
