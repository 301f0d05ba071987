/*
 * Binds the AI game reader screen, whose root is a ConstraintLayout. The action bar and toolbar
 * are included sub-layouts. Bind finds each one as a plain View and wraps it in its own nested
 * binding, and looks up the other children by id directly. The first missing id is logged by
 * resource name and null is returned. Otherwise a private constructor stores the nested bindings
 * and views in final fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.recyclerview.AiGameRecyclerView;

import unnamed.Logger2;

public final class FragmentAiGameReaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This field holds the nested binding built from the included action bar layout, not the
   * included view itself.
   */
  @NonNull
  public final IncludeAiGameReaderActionbarBinding actionbarLayout;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final AiGameRecyclerView recyclerView;

  /**
   * Like the action bar, this field holds a nested binding, built from the toolbar include.
   */
  @NonNull
  public final IncludeAiGameReaderToolbarBinding toolbarLayout;

  private FragmentAiGameReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeAiGameReaderActionbarBinding actionbarLayout,
      @NonNull SimpleDraweeView backgroundView, @NonNull FrameLayout contentLayout,
      @NonNull AiGameRecyclerView recyclerView,
      @NonNull IncludeAiGameReaderToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.actionbarLayout = actionbarLayout;
    this.backgroundView = backgroundView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentAiGameReaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionbar_layout;
      // The include's root is looked up only as a View, since its concrete class is left to the
      // nested binding.
      View actionbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionbarLayout == null) {
        break missingId;
      }
      // The nested bind runs immediately, before the later lookups. It therefore runs even when a
      // later id turns out to be missing, and its result is passed on without a null check here.
      IncludeAiGameReaderActionbarBinding binding_actionbarLayout = IncludeAiGameReaderActionbarBinding.bind(actionbarLayout);

      id = R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      AiGameRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar include is wrapped the same way, once all other required views have been
      // found.
      IncludeAiGameReaderToolbarBinding binding_toolbarLayout = IncludeAiGameReaderToolbarBinding.bind(toolbarLayout);

      // The root is cast to ConstraintLayout only after every lookup has succeeded. A root of
      // another class throws a ClassCastException instead of giving a null result.
      return new FragmentAiGameReaderBinding((ConstraintLayout) rootView,
          binding_actionbarLayout, backgroundView, contentLayout, recyclerView,
          binding_toolbarLayout);
    }
    // Logs the resource name of the first id that was not found and returns null, so callers must
    // test the result.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read backgroundView under the name backgroundImageView. */
  @NonNull
  public SimpleDraweeView getBackgroundImageView() {
    return backgroundView;
  }
}
