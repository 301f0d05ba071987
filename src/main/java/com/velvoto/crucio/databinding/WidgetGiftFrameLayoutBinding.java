/*
 * Binds a gift frame's views inside a parent the caller already owns. inflate adds the layout to
 * parent, then binds from parent itself, so getRoot returns the container passed in rather than a
 * new view. bind looks up two drawee images and three text views in order. It throws
 * NullPointerException naming the first id it cannot find.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

public final class WidgetGiftFrameLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final SimpleDraweeView iconImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final AppCompatTextView titleText;

  private WidgetGiftFrameLayoutBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView coverImage, @NonNull AppCompatTextView titleText,
      @NonNull SimpleDraweeView iconImage, @NonNull TextView priceText,
      @NonNull TextView countText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.countText = countText;
    this.iconImage = iconImage;
    this.priceText = priceText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGiftFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime. This check makes a null parent fail here
    // with the message "parent" rather than somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload attaches the inflated content to parent. Its return
    // value is unused because bind searches from parent.
    inflater.inflate(2131559786, parent);
    // The search starts at parent, so a view with a matching id anywhere under parent can satisfy
    // a lookup, including views that were there before this inflate.
    return bind(parent);
  }

  @NonNull
  public static WidgetGiftFrameLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = 2131362065;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131362454;
      // The result is cast to AppCompatTextView on assignment, so a plain view of another type at
      // this id throws ClassCastException instead of breaking out.
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362964;
      SimpleDraweeView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131365190;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131365416;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View can serve as the root of this binding.
      return new WidgetGiftFrameLayoutBinding(rootView, coverImage, titleText, iconImage, priceText,
          countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
