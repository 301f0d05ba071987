/*
 * Inflates item_ai_quest_header_introduction and binds its CardLinearLayout root with a
 * RecyclerView and three TextViews for description, quest and title. The two-argument inflate
 * requires all four children in a fixed order. At the first one absent, it logs that ID's name
 * through Logger2.reportError and returns null. The three-argument inflate reuses it and
 * optionally adds the root to the parent. The RecyclerView is returned as found, with no adapter
 * or layout manager set here.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemZalreViaHeaderIntroductionBinding implements ViewBinding {
  @NonNull
  public final CardLinearLayout rootView;

  @NonNull
  public final RecyclerView avatarRecyclerView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView questView;

  @NonNull
  public final TextView titleView;

  private ItemZalreViaHeaderIntroductionBinding(@NonNull CardLinearLayout rootView,
      @NonNull RecyclerView avatarRecyclerView, @NonNull TextView descView,
      @NonNull TextView questView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.avatarRecyclerView = avatarRecyclerView;
    this.descView = descView;
    this.questView = questView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemZalreViaHeaderIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_quest_header_introduction, parent, false);
    int id;
    missingId: {
      id = R.id.avatar_recycler_view;
      // The RecyclerView is checked first; if it is absent, none of the TextViews is searched and
      // avatar_recycler_view is the ID reported.
      RecyclerView avatarRecyclerView = ViewBindings.findChildViewById(root, id);
      if (avatarRecyclerView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(root, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.quest_view;
      TextView questView = ViewBindings.findChildViewById(root, id);
      if (questView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      // descView, questView and titleView are all TextView, so the constructor's argument order
      // alone decides which field gets which view.
      return new ItemZalreViaHeaderIntroductionBinding((CardLinearLayout) root, avatarRecyclerView,
          descView, questView, titleView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemZalreViaHeaderIntroductionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    ItemZalreViaHeaderIntroductionBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // Attachment happens only when attachToParent is true; the view returned by inflate is
      // detached.
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
