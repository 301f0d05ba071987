/*
 * Inflates item_ai_chat_chatting_model_group and keeps its card root, a nested RecyclerView and a
 * title TextView. The two-argument inflate looks up each child by id in a fixed order and builds
 * the binding only when every lookup succeeds. If a lookup fails, it turns the failed id into its
 * resource name, passes the message to Logger2.i and returns null. The three-argument inflate
 * calls it and adds the root to the parent when asked.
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

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiChatChattingModelGroupBinding implements ViewBinding {
  /**
   * getRoot returns this view; inflate casts the layout root to CardFrameLayout, so any other root
   * type in the layout throws ClassCastException.
   */
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  private ItemAiChatChattingModelGroupBinding(@NonNull CardFrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatChattingModelGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false leaves the root detached, and a non-null parent only supplies its layout
    // params; attaching is left to the three-argument overload.
    View root = inflater.inflate(R.layout.item_ai_chat_chatting_model_group, parent, false);
    // Holds the id tried last, so after a break it names the first child that was not found,
    // recycler_view before title_view.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemAiChatChattingModelGroupBinding((CardFrameLayout) root, recyclerView,
          titleView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiChatChattingModelGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiChatChattingModelGroupBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read titleView, the group name, under the name nameView. */
  @NonNull
  public TextView getNameView() {
    return titleView;
  }
}
