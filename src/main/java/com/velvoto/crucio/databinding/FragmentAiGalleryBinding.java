/*
 * Binds the AI gallery screen layout, whose root is a ConstraintLayout. Its bind method looks up
 * each required child by id in a fixed order inside a labeled block, logs the resource name of the
 * first missing id through Logger2 and returns null. When every lookup succeeds, it passes the
 * views to a private constructor that keeps them in final fields. An extra getter exposes the
 * create card under a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.text.ShaderTextView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class FragmentAiGalleryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShaderTextView aiCreateTextView;

  @NonNull
  public final CardFrameLayout aiCreateView;

  @NonNull
  public final ImageView deleteModeEnterView;

  @NonNull
  public final AppStyleButton deleteModeExitView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameters are positional and must match the call at the end of bind in both order and type.
   * The two ImageView parameters could be swapped without a compile error.
   */
  private FragmentAiGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShaderTextView aiCreateTextView, @NonNull CardFrameLayout aiCreateView,
      @NonNull ImageView backgroundView, @NonNull FragmentContainerView childFragmentContainer,
      @NonNull ImageView deleteModeEnterView, @NonNull AppStyleButton deleteModeExitView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SmoothRefreshLayout refreshLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.aiCreateTextView = aiCreateTextView;
    this.aiCreateView = aiCreateView;
    this.deleteModeEnterView = deleteModeEnterView;
    this.deleteModeExitView = deleteModeExitView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Looks up each required id in turn. The background view and the child fragment container must
   * also be present, or bind returns null. Stops at the first missing view.
   */
  public static FragmentAiGalleryBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out to the logging code after this block, with id still holding the
    // id that was not found.
    missingId: {
      id = R.id.ai_create_text_view;
      ShaderTextView aiCreateTextView = ViewBindings.findChildViewById(rootView, id);
      if (aiCreateTextView == null) {
        break missingId;
      }

      id = R.id.ai_create_view;
      CardFrameLayout aiCreateView = ViewBindings.findChildViewById(rootView, id);
      if (aiCreateView == null) {
        break missingId;
      }

      // This lookup is part of the success check: a layout without background_view makes bind fail
      // here.
      id = R.id.background_view;
      ImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.child_fragment_container;
      FragmentContainerView childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.delete_mode_enter_view;
      ImageView deleteModeEnterView = ViewBindings.findChildViewById(rootView, id);
      if (deleteModeEnterView == null) {
        break missingId;
      }

      id = R.id.delete_mode_exit_view;
      AppStyleButton deleteModeExitView = ViewBindings.findChildViewById(rootView, id);
      if (deleteModeExitView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmoothRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup has succeeded. A root of any
      // other class throws a ClassCastException rather than producing a null result.
      return new FragmentAiGalleryBinding((ConstraintLayout) rootView, aiCreateTextView,
          aiCreateView, backgroundView, childFragmentContainer, deleteModeEnterView,
          deleteModeExitView, emptyView, recyclerView, refreshLayout, toolbar);
    }
    // Turns the failing id into its resource name, logs it, and returns null. Callers must handle
    // that null.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read aiCreateView (the floating create button above the list) under the name actionButton. */
  @NonNull
  public CardFrameLayout getActionButton() {
    // Returns the same instance as the aiCreateView field, so a change made through either name
    // affects one view.
    return aiCreateView;
  }
}
