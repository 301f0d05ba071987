/*
 * Inflates the self AI character draft item, whose layout needs no child lookups, so the binding
 * holds only its CardFrameLayout root. If the inflater returns no view, inflate logs and returns
 * null; otherwise the root is cast and wrapped.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemSelfAiCharacterDraftBinding implements ViewBinding {
  public final CardFrameLayout rootView;

  private ItemSelfAiCharacterDraftBinding(CardFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemSelfAiCharacterDraftBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_self_ai_character_draft, parent, false);
    if (root == null) {
      Logger2.error("rootView");
      return null;
    }

    // Any layout root other than a CardFrameLayout throws ClassCastException here.
    return new ItemSelfAiCharacterDraftBinding((CardFrameLayout) root);
  }
}
