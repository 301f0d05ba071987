/*
 * Inflates the game header introduction card, a CardLinearLayout holding an avatar RecyclerView, a
 * description TextView and a title TextView. The two-argument inflate resolves all three ids in
 * order and builds the binding or returns null. The three-argument form can attach the root.
 * getIntroductionView and getNameView return descView and titleView under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemAiGameHeaderIntroductionBinding implements ViewBinding {
  @NonNull
  public final CardLinearLayout rootView;

  @NonNull
  public final RecyclerView avatarRecyclerView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView titleView;

  private ItemAiGameHeaderIntroductionBinding(@NonNull CardLinearLayout rootView,
      @NonNull RecyclerView avatarRecyclerView, @NonNull TextView descView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.avatarRecyclerView = avatarRecyclerView;
    this.descView = descView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiGameHeaderIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_ai_game_header_introduction, parent, false);
    int id;
    // The order is avatar_recycler_view, desc_view, title_view. A missing desc_view, for instance,
    // stops the search there, so title_view is never looked up.
    missingId: {
      id = R.id.avatar_recycler_view;
      RecyclerView avatarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (avatarRecyclerView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The layout root must be a CardLinearLayout for this cast; the three found children are
      // passed through unchanged.
      return new ItemAiGameHeaderIntroductionBinding((CardLinearLayout) rootView, avatarRecyclerView,
          descView, titleView);
    }
    // Only the id that ended the search is named in the message, and null is returned in place of
    // a binding.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiGameHeaderIntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiGameHeaderIntroductionBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read descView under the name introductionView. */
  @NonNull
  public TextView getIntroductionView() {
    // The introduction and name getters return the field objects themselves, so they share state
    // with descView and titleView.
    return descView;
  }

  /** Callers read titleView under the name nameView. */
  @NonNull
  public TextView getNameView() {
    return titleView;
  }
}
