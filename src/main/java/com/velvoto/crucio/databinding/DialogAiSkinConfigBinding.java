/*
 * Holds a dialog layout with a LinearLayout root, a card layout, an empty view, two RecyclerView
 * and FrameLayout pairs, and an icon. bind looks up the seven children in order, throws a
 * NullPointerException naming the first missing id, and casts the root only once all are found.
 * The getters after bind return the same field instances under second names, so code using either
 * form reaches the same views, and no getter can fail on its own.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class DialogAiSkinConfigBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardLinearLayout cardLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final FrameLayout firstContainer;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final FrameLayout secondContainer;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Private and only called from bind, so no field is ever null in a built instance.
   */
  private DialogAiSkinConfigBinding(@NonNull LinearLayout rootView,
      @NonNull CardLinearLayout cardLayout, @NonNull EmptyView emptyView,
      @NonNull RecyclerView firstRecyclerView, @NonNull FrameLayout firstContainer,
      @NonNull RecyclerView secondRecyclerView, @NonNull FrameLayout secondContainer,
      @NonNull AppCompatImageView iconImage) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.emptyView = emptyView;
    this.firstRecyclerView = firstRecyclerView;
    this.firstContainer = firstContainer;
    this.secondRecyclerView = secondRecyclerView;
    this.secondContainer = secondContainer;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiSkinConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131362756;
      // The lookup result is cast to the declared variable type on assignment, so a view of
      // another class under this id throws ClassCastException, not the missing-view exception.
      CardLinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = 2131362885;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // First of the two RecyclerView and FrameLayout pairs. getRecommendRecyclerView and
      // getRecommendView return this pair, while getSelfRecyclerView and getSelfView return the
      // second.
      id = 2131364707;
      RecyclerView firstRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (firstRecyclerView == null) {
        break missingId;
      }

      id = 2131364708;
      FrameLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = 2131364948;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = 2131364960;
      FrameLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = 2131364978;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Constructor arguments are positional and both pairs share types, so swapping
      // firstRecyclerView and secondRecyclerView here would compile yet bind them the other way
      // round.
      return new DialogAiSkinConfigBinding((LinearLayout) rootView, cardLayout, emptyView,
          firstRecyclerView, firstContainer, secondRecyclerView, secondContainer, iconImage);
    }
    // Only reached through break, so id holds the last value assigned, the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read cardLayout under the name draftView. */
  @NonNull
  public CardLinearLayout getDraftView() {
    // Plain field read with no lookup or null check; the view is whatever bind stored.
    return cardLayout;
  }

  /** Callers read firstRecyclerView under the name recommendRecyclerView. */
  @NonNull
  public RecyclerView getRecommendRecyclerView() {
    return firstRecyclerView;
  }

  /** Callers read firstContainer under the name recommendView. */
  @NonNull
  public FrameLayout getRecommendView() {
    return firstContainer;
  }

  /** Callers read secondRecyclerView under the name selfRecyclerView. */
  @NonNull
  public RecyclerView getSelfRecyclerView() {
    return secondRecyclerView;
  }

  /** Callers read secondContainer under the name selfView. */
  @NonNull
  public FrameLayout getSelfView() {
    return secondContainer;
  }

  /** Callers read iconImage under the name settingView. */
  @NonNull
  public AppCompatImageView getSettingView() {
    // settingView is the icon image that bind looks up last.
    return iconImage;
  }
}
