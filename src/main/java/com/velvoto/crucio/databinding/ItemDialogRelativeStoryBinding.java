/*
 * Binds the item_dialog_relative_story layout: a LinearLayout root with a content layout, a
 * RecyclerView, a read-more AppStyleButton, a subscribe button and a title. The two-argument
 * inflate looks up these five in a fixed order and, at the first one missing, passes its resource
 * name to Logger2.log and returns null; the three-argument form builds through it and then
 * optionally adds the root to the parent. Six getters re-expose fields under other names:
 * titleView and storyReadMoreView through two each, subscribeView and contentLayout through one.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateThemeButton;

import unnamed.Logger2;

public final class ItemDialogRelativeStoryBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout contentLayout;

  /**
   * Only bound here; this binding sets no adapter or layout manager on it.
   */
  public final RecyclerView recyclerView;

  public final AppStyleButton storyReadMoreView;

  public final SkyStateThemeButton subscribeView;

  public final TextView titleView;

  private ItemDialogRelativeStoryBinding(LinearLayout rootView,
      LinearLayout contentLayout, RecyclerView recyclerView,
      AppStyleButton storyReadMoreView, SkyStateThemeButton subscribeView,
      TextView titleView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.storyReadMoreView = storyReadMoreView;
    this.subscribeView = subscribeView;
    this.titleView = titleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemDialogRelativeStoryBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot false: the parent gives layout params but does not receive the root here.
    View rootView = inflater.inflate(R.layout.item_dialog_relative_story, parent, false);
    // Left as the id of the failing lookup; e.g. with subscribe_view missing, three lookups pass
    // before the break and the message names subscribe_view.
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.story_read_more_view;
      AppStyleButton storyReadMoreView = ViewBindings.findChildViewById(rootView, id);
      if (storyReadMoreView == null) {
        break missingId;
      }

      id = R.id.subscribe_view;
      SkyStateThemeButton subscribeView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only once all five children were found; the cast requires a LinearLayout root.
      return new ItemDialogRelativeStoryBinding((LinearLayout) rootView, contentLayout, recyclerView,
          storyReadMoreView, subscribeView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }

  public static ItemDialogRelativeStoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Reuses the two-argument inflate, so lookups and failure reporting stay in one place.
    ItemDialogRelativeStoryBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // Appends the root as the parent's last child, which the two-argument inflate never does.
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read titleView under the name recommendTitleView. */
  public TextView getRecommendTitleView() {
    return titleView;
  }

  /** Callers read subscribeView under the name favoriteButton. */
  public SkyStateThemeButton getFavoriteButton() {
    return subscribeView;
  }

  /** Callers read storyReadMoreView under the name continueButton. */
  public AppStyleButton getContinueButton() {
    return storyReadMoreView;
  }

  /** Callers read titleView under the name textView. */
  @NonNull
  public TextView getTextView() {
    // Same TextView as getRecommendTitleView returns.
    return titleView;
  }

  /** Callers read storyReadMoreView under the name appButton. */
  @NonNull
  public AppStyleButton getAppButton() {
    // Same AppStyleButton as getContinueButton returns.
    return storyReadMoreView;
  }

  /** Callers read contentLayout under the name recommendLayout. */
  @NonNull
  public LinearLayout getRecommendLayout() {
    return contentLayout;
  }
}
