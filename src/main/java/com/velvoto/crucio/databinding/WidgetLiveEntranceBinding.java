/*
 * Binds an entrance widget inside a caller-given parent: an avatar image, a banner image and a
 * span text view. inflate attaches the layout to parent and binds from parent, so the parent
 * becomes the root. bind resolves the three views in order and throws, naming the first id it
 * cannot find. The three getters return the same instances as the fields under the names callers
 * use.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.span.SimpleDraweeSpanTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public final class WidgetLiveEntranceBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final SimpleDraweeView badgeImage;

  @NonNull
  public final SimpleDraweeSpanTextView nameText;

  /**
   * Parameter order matches both bind's lookup order and field order. The two SimpleDraweeView
   * arguments would still compile if swapped.
   */
  private WidgetLiveEntranceBinding(@NonNull View rootView, @NonNull SimpleDraweeView avatarImage,
      @NonNull SimpleDraweeView badgeImage, @NonNull SimpleDraweeSpanTextView nameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLiveEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks explicitly because @NonNull is not enforced at runtime, so a null parent fails with
    // the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to parent; bind then treats parent as the root.
    inflater.inflate(2131559796, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetLiveEntranceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = 2131362065;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362070;
      SimpleDraweeView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131365416;
      // The generic lookup is cast to SimpleDraweeSpanTextView on assignment. A different view
      // type at this id throws ClassCastException instead of reaching the missing-id message.
      SimpleDraweeSpanTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so the parent's concrete type does not matter.
      return new WidgetLiveEntranceBinding(rootView, avatarImage, badgeImage, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read avatarImage under the name avatarView. */
  @NonNull
  public SimpleDraweeView getAvatarView() {
    return avatarImage;
  }

  /** Callers read nameText, the span text holding badges, name and suffix, under the name userView. */
  @NonNull
  public SimpleDraweeSpanTextView getUserView() {
    return nameText;
  }

  /** Callers read badgeImage, the banner image behind the name, under the name backgroundView. */
  @NonNull
  public SimpleDraweeView getBackgroundView() {
    return badgeImage;
  }
}
