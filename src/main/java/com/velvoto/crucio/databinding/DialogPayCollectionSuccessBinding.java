/*
 * Binds the pay-collection success card. bind looks up seven children in order: avatar, close,
 * description, image, name, text and title, all under the CardConstraintLayout root. It builds the
 * binding once all seven are present. A null lookup ends the search, logs that id's resource name
 * and returns null. Six of the children are held in final fields, and one-letter getters return
 * those same views under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardConstraintLayout;

import unnamed.Logger2;

public final class DialogPayCollectionSuccessBinding implements ViewBinding {
  @NonNull
  public final CardConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleView;

  private DialogPayCollectionSuccessBinding(@NonNull CardConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull AppCompatImageView closeView,
      @NonNull TextView descView, @NonNull ImageView imageView, @NonNull TextView nameView,
      @NonNull TextView textView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.closeView = closeView;
    this.descView = descView;
    this.nameView = nameView;
    this.textView = textView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayCollectionSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      // A missing image_view still makes bind log and return null, so the layout must contain it
      // like every other child.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a CardConstraintLayout; a root of any other type fails this cast with
      // ClassCastException.
      return new DialogPayCollectionSuccessBinding((CardConstraintLayout) rootView, avatarView,
          closeView, descView, imageView, nameView, textView, titleView);
    }
    // Example: a layout lacking name_view passes the avatar, close, desc and image checks, then
    // breaks with id set to R.id.name_view, and that name is logged.
    Logger2.error("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
    return null;
  }

  /** Callers read avatarView under the name b. */
  @NonNull
  public SimpleDraweeView getB() {
    // Returns the avatarView field itself, so the letter getter and the field give the same view.
    return avatarView;
  }

  /** Callers read closeView under the name c. */
  @NonNull
  public AppCompatImageView getC() {
    return closeView;
  }

  /** Callers read descView under the name d. */
  @NonNull
  public TextView getD() {
    return descView;
  }

  /** Callers read nameView under the name f. */
  @NonNull
  public TextView getF() {
    return nameView;
  }

  /** Callers read textView under the name g. */
  @NonNull
  public TextView getG() {
    return textView;
  }

  /** Callers read titleView under the name h. */
  @NonNull
  public TextView getH() {
    // Like the other letter getters, this returns the stored field directly rather than looking
    // the view up again.
    return titleView;
  }
}
