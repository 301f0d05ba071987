/*
 * Binds the item_index_module_entrance_child layout, a FrameLayout root holding an image and a
 * label. inflate creates the tree, and bind looks up both children, throwing with the resource
 * name of the first one missing. getImage and getTitle return the same view objects as the public
 * iconImage and labelText fields.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

public final class ItemIndexModuleEntranceChildBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found by R.id.imageView; a Fresco SimpleDraweeView, not a plain ImageView.
   */
  @NonNull
  public final SimpleDraweeView iconImage;

  @NonNull
  public final TextView labelText;

  private ItemIndexModuleEntranceChildBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView iconImage, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexModuleEntranceChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that inflate returns this layout's root instead of parent; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_index_module_entrance_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleEntranceChildBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.imageView;
      // If the image is missing, the label is never looked up, and the error names R.id.imageView
      // even when both are absent.
      SimpleDraweeView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a FrameLayout.
      return new ItemIndexModuleEntranceChildBinding((FrameLayout) rootView, iconImage, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read iconImage under the name image. */
  @NonNull
  public SimpleDraweeView getImage() {
    return iconImage;
  }

  /** Callers read labelText under the name title. */
  @NonNull
  public TextView getTitle() {
    return labelText;
  }
}
