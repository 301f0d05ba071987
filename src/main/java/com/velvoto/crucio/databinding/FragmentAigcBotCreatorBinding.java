/*
 * Holds direct references to the views of a fragment layout: a ConstraintLayout root plus eight
 * child views found by resource id. The constructor is private, so the static bind method is the
 * only way to get an instance. bind searches the given root's hierarchy for each child in a fixed
 * order and passes all of them to the constructor at once. If any child is absent it throws a
 * NullPointerException naming that id, so all nine fields are non-null once bind returns.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class FragmentAigcBotCreatorBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; a root of another type throws
   * ClassCastException, but only after all eight lookups have succeeded.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final CardLinearLayout cardLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final CyveNia cyveNia;

  @NonNull
  public final AppStyleButton styleButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, with values it has already checked, so no field is null-checked here.
   */
  private FragmentAigcBotCreatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull TextView textView,
      @NonNull CardLinearLayout cardLayout, @NonNull EmptyView emptyView,
      @NonNull CyveNia cyveNia, @NonNull AppStyleButton styleButton,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.cardLayout = cardLayout;
    this.emptyView = emptyView;
    this.cyveNia = cyveNia;
    this.styleButton = styleButton;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * findChildViewById searches rootView's descendants. The lookups run in the order below, so when
   * several views are missing, only the first of them in that order is reported.
   */
  @NonNull
  public static FragmentAigcBotCreatorBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view breaks out with the id of the missing view.
    int id;
    missingId: {
      id = 2131362067;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362481;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131362756;
      CardLinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = 2131362885;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131364215;
      CyveNia cyveNia = ViewBindings.findChildViewById(rootView, id);
      if (cyveNia == null) {
        break missingId;
      }

      id = 2131364269;
      AppStyleButton styleButton = ViewBindings.findChildViewById(rootView, id);
      if (styleButton == null) {
        break missingId;
      }

      id = 2131364672;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131365309;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new FragmentAigcBotCreatorBinding((ConstraintLayout) rootView, imageView, textView,
          cardLayout, emptyView, cyveNia, styleButton, recyclerView, toolbar);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message;
    // an id unknown to the resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
