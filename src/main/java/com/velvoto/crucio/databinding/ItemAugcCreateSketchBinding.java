/*
 * Inflates the create-sketch item layout and keeps typed references to its CardLinearLayout root,
 * an avatar image, a check image and a SkyStateButton for the name. inflate finds the three
 * children in the order avatar, check, name, and on the first absence logs that id's name and
 * returns null. The three-argument overload wraps it with optional attachment. getImageView
 * returns the same SimpleDraweeView as avatarView.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemAugcCreateSketchBinding implements ViewBinding {
  @NonNull
  public final CardLinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final AppCompatImageView checkView;

  @NonNull
  public final SkyStateButton nameView;

  /**
   * Called only from inflate once all three lookups have succeeded.
   */
  private ItemAugcCreateSketchBinding(@NonNull CardLinearLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull AppCompatImageView checkView,
      @NonNull SkyStateButton nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.checkView = checkView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAugcCreateSketchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false leaves the new root detached from parent.
    View rootView = inflater.inflate(R.layout.item_augc_create_sketch, parent, false);
    int id;
    // A break leaves this block with id naming the view just looked up. For example, when
    // check_view is absent, id equals R.id.check_view and name_view is never searched.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.check_view;
      AppCompatImageView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.name_view;
      SkyStateButton nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // Requires the layout root to be a CardLinearLayout; another root type would throw on this
      // cast.
      return new ItemAugcCreateSketchBinding((CardLinearLayout) rootView, avatarView, checkView,
          nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAugcCreateSketchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAugcCreateSketchBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read avatarView, the character image, under the name imageView. */
  @NonNull
  public SimpleDraweeView getImageView() {
    return avatarView;
  }
}
