/*
 * Wraps item_ai_character_tag, a layout whose top element is itself a SkyStateButton. There are no
 * child lookups, so the binding holds only that root. The two-argument inflate returns null after
 * a Logger2.i call if inflation yields null. The three-argument form can add the root to parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemAiCharacterTagBinding implements ViewBinding {
  @NonNull
  public final SkyStateButton rootView;

  /**
   * The only state is the button root, which is also what getRoot returns.
   */
  private ItemAiCharacterTagBinding(@NonNull SkyStateButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ItemAiCharacterTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_ai_character_tag, parent, false);
    // If inflate yields null, the text rootView is passed to Logger2.i and no binding is built.
    if (rootView == null) {
      Logger2.i("rootView");
      return null;
    }

    // The cast requires the layout's top element to be a SkyStateButton, otherwise
    // ClassCastException.
    return new ItemAiCharacterTagBinding((SkyStateButton) rootView);
  }

  @NonNull
  public static ItemAiCharacterTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiCharacterTagBinding binding = inflate(inflater, parent);
    // The root is added to parent only when requested, since inflation used attachToRoot false.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
