/*
 * Binds the item_augc_voice layout's views to typed final fields, so callers reach them without
 * repeated lookups. inflate builds the view tree from the layout and passes its root to bind. bind
 * looks up eight child IDs in a fixed order and constructs the instance only when all of them are
 * found; otherwise it throws, naming the first absent ID. Instances hold no other state.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemAugcVoiceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateButton button;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * This field is filled from R.id.name_text; the declared type decides the cast, so any other
   * view class under that ID fails in bind with ClassCastException.
   */
  @NonNull
  public final SkyStateButton secondButton;

  @NonNull
  public final View divider;

  @NonNull
  public final SkyStateButton thirdButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final SkyStateButton fourthButton;

  private ItemAugcVoiceBinding(@NonNull FrameLayout rootView, @NonNull SkyStateButton button,
      @NonNull AppCompatImageView imageView, @NonNull SkyStateButton secondButton,
      @NonNull View divider, @NonNull SkyStateButton thirdButton, @NonNull TextView textView,
      @NonNull AppCompatImageView icon, @NonNull SkyStateButton fourthButton) {
    this.rootView = rootView;
    this.button = button;
    this.imageView = imageView;
    this.secondButton = secondButton;
    this.divider = divider;
    this.thirdButton = thirdButton;
    this.textView = textView;
    this.icon = icon;
    this.fourthButton = fourthButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAugcVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout parameters, so bind always receives the
    // layout root rather than the parent; attaching is done by hand next.
    View root = inflater.inflate(R.layout.item_augc_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAugcVoiceBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID whose view was absent.
    int id;
    // Any null lookup breaks out of this block and skips the remaining lookups and the
    // constructor. For example, if voice_button is found but cover_view is not, id is
    // R.id.cover_view when control reaches the throw.
    missingId: {
      id = R.id.voice_button;
      SkyStateButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cover_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_text;
      SkyStateButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.option_button;
      SkyStateButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.fourth_button;
      SkyStateButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the root view to be a
      // FrameLayout.
      return new ItemAugcVoiceBinding((FrameLayout) rootView, button, imageView, secondButton,
          divider, thirdButton, textView, icon, fourthButton);
    }
    // The exception replaces a binding with a null field, keeping every field's @NonNull contract.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
