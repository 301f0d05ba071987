/*
 * Binds a card layout's root and seven child views to typed final fields, so callers can reach
 * them without repeated lookups. inflate builds the view tree from a layout resource and passes it
 * to bind. bind finds each child by resource ID and throws if any is absent, so an instance only
 * exists with every field set. getRoot returns the card container itself, and the four getters at
 * the end expose four of the fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.view.widget.AvatarListLayout2;

import li.etc.skywidget.cardlayout.CardRelativeLayout;

/** Use binding.xxx to reference fields and views. */
public final class ItemAigcBotCreatorCollectionCardBinding implements ViewBinding {
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AvatarListLayout2 avatarList;

  @NonNull
  public final TextView countText;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has succeeded.
   */
  private ItemAigcBotCreatorCollectionCardBinding(@NonNull CardRelativeLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull TextView titleText,
      @NonNull AvatarListLayout2 avatarList, @NonNull TextView countText,
      @NonNull SimpleDraweeView coverImage, @NonNull TextView subtitleText,
      @NonNull TextView dateText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.avatarList = avatarList;
    this.countText = countText;
    this.coverImage = coverImage;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public CardRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAigcBotCreatorCollectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the call returns the layout's own root rather than the
    // parent. The view is then added by hand when requested, so bind receives the card root in
    // both cases.
    View root = inflater.inflate(2131559078, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAigcBotCreatorCollectionCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A break out of this labeled block therefore
    // leaves id holding the first view that was not found, and the remaining lookups are skipped.
    missingId: {
      id = 2131362067;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362093;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362136;
      AvatarListLayout2 avatarList = ViewBindings.findChildViewById(rootView, id);
      if (avatarList == null) {
        break missingId;
      }

      id = 2131362430;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131362591;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131363122;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131365123;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The root is cast to CardRelativeLayout, so passing a view of another type fails here with
      // a ClassCastException even when all children are present.
      return new ItemAigcBotCreatorCollectionCardBinding((CardRelativeLayout) rootView, iconImage,
          titleText, avatarList, countText, coverImage, subtitleText, dateText);
    }
    // Converts the numeric ID into its resource name, so the exception message identifies the
    // missing view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read coverImage under the name coverView. */
  @NonNull
  public SimpleDraweeView getCoverView() {
    return coverImage;
  }

  /** Callers read avatarList under the name avatarListView. */
  @NonNull
  public AvatarListLayout2 getAvatarListView() {
    return avatarList;
  }

  /** Callers read titleText under the name nameView. */
  @NonNull
  public TextView getNameView() {
    return titleText;
  }

  /** Callers read dateText under the name createTextView. */
  @NonNull
  public TextView getCreateTextView() {
    return dateText;
  }
}
