/*
 * Binds an already built dialog view whose root is a LinearLayout. bind looks up six required
 * child views by resource id, one after another, and passes them with the root to a private
 * constructor that keeps them in final fields. The first id that cannot be found stops the lookups
 * and raises a NullPointerException naming that id, so an instance exists only when every view is
 * present.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class DialogAiSkinSelectableBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final CardLinearLayout container;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final CyveNia generateButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView shapeView;

  /**
   * This constructor is private, so bind is its only caller, and bind has already checked each
   * argument for null.
   */
  private DialogAiSkinSelectableBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton actionButton, @NonNull CardLinearLayout container,
      @NonNull EmptyView emptyView, @NonNull CyveNia generateButton,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView shapeView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.emptyView = emptyView;
    this.generateButton = generateButton;
    this.recyclerView = recyclerView;
    this.shapeView = shapeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiSkinSelectableBinding bind(@NonNull View rootView) {
    // Holds the id tried last, so the code after the labeled block can name the view that was
    // absent.
    int id;
    // Every break leaves this block, skips the return below and lands on the throw. The lookups
    // run in the order listed, so the first absent view is the one reported: if both container and
    // shapeView are gone, container is named.
    missingId: {
      id = R.id.actionButton;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.container;
      CardLinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.generateButton;
      CyveNia generateButton = ViewBindings.findChildViewById(rootView, id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shapeView;
      AppCompatImageView shapeView = ViewBindings.findChildViewById(rootView, id);
      if (shapeView == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A root of another type fails here
      // with a ClassCastException instead of the missing-view message.
      return new DialogAiSkinSelectableBinding((LinearLayout) rootView, actionButton, container,
          emptyView, generateButton, recyclerView, shapeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
