/*
 * Binds a PK float buff widget inside a caller-given parent: a drawee icon, a PAG animation view
 * and a buff text. inflate attaches the layout to parent and binds from parent, so the parent
 * becomes the root. bind looks up the icon, animation and text in that order. It throws
 * NullPointerException naming the first id that matched no view.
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

import org.libpag.PAGImageView;

public final class WidgetLivePkFloatBuffBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final PAGImageView animationView;

  @NonNull
  public final TextView buffText;

  @NonNull
  public final SimpleDraweeView iconImage;

  /**
   * Parameters come in bind's order (iconImage, animationView, buffText), which differs from field
   * order. All three have distinct types, so a swap would not compile.
   */
  private WidgetLivePkFloatBuffBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView iconImage, @NonNull PAGImageView animationView,
      @NonNull TextView buffText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.buffText = buffText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLivePkFloatBuffBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime; this check makes a null parent fail early with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to parent; bind then uses parent as the root.
    inflater.inflate(2131559799, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetLivePkFloatBuffBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = 2131363744;
      SimpleDraweeView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131363745;
      // The generic result is cast to PAGImageView on assignment, so a different view type here
      // throws ClassCastException.
      PAGImageView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131363746;
      TextView buffText = ViewBindings.findChildViewById(rootView, id);
      if (buffText == null) {
        break missingId;
      }

      // rootView is stored as a plain View, so the parent's concrete type does not matter.
      return new WidgetLivePkFloatBuffBinding(rootView, iconImage, animationView, buffText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
