/*
 * Holds typed references to a message detail layout whose root is a ConstraintLayout. Two entries
 * of that layout are themselves separate layouts: bind finds their root views by id and hands each
 * one to that layout's own bind, then stores the resulting nested bindings rather than the raw
 * views. Every lookup must succeed in order; on the first miss the resource name goes to Logger2.i
 * and null is returned. The getters at the end expose three fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

public final class ActivityMessageDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding, not a View: its views are reached through this object, which wraps the view
   * found under sendbar_layout.
   */
  @NonNull
  public final IncludeNotifyMessageSendbarBinding sendbarLayout;

  /**
   * Also a nested binding. Its id, toolbar_layout, is shared with the other screens' bindings, but
   * here it resolves to an included layout rather than a FrameLayout or ConstraintLayout.
   */
  @NonNull
  public final IncludeMessageDetailToolbarBinding toolbarLayout;

  @NonNull
  public final LinearLayout contentLayout;

  private ActivityMessageDetailBinding(@NonNull ConstraintLayout root,
      @NonNull Barrier barrierView, @NonNull EmptyView emptyView,
      @NonNull Guideline guidelineBottom, @NonNull RecyclerView recyclerView,
      @NonNull IncludeNotifyMessageSendbarBinding sendbarLayout,
      @NonNull IncludeMessageDetailToolbarBinding toolbarLayout, @NonNull LinearLayout contentLayout) {
    this.root = root;
    this.emptyView = emptyView;
    this.guidelineBottom = guidelineBottom;
    this.recyclerView = recyclerView;
    this.sendbarLayout = sendbarLayout;
    this.toolbarLayout = toolbarLayout;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Returns null when any required child is missing, so the result must be checked. Casting a root
   * that is not a ConstraintLayout throws ClassCastException, but only once every lookup has
   * succeeded.
   */
  public static ActivityMessageDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    missingId: {
      // The barrier has to be present for bind to succeed.
      id = R.id.barrier_view;
      Barrier barrierView = ViewBindings.findChildViewById(rootView, id);
      if (barrierView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sendbar_layout;
      View sendbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendbarLayout == null) {
        break missingId;
      }
      // The nested bind runs right after its root is found and before the later ids are checked,
      // so it runs even when the method later returns null because a later view such as
      // content_layout is missing.
      IncludeNotifyMessageSendbarBinding binding_sendbarLayout = IncludeNotifyMessageSendbarBinding.bind(sendbarLayout);

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar's root view is handed to IncludeMessageDetailToolbarBinding.bind, and that
      // call's result is stored without a further null check here.
      IncludeMessageDetailToolbarBinding binding_toolbarLayout = IncludeMessageDetailToolbarBinding.bind(toolbarLayout);

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new ActivityMessageDetailBinding((ConstraintLayout) rootView, barrierView, emptyView,
          guidelineBottom, recyclerView, binding_sendbarLayout, binding_toolbarLayout, contentLayout);
    }
    // For example, if recycler_view is missing, id was last set to R.id.recycler_view, so its
    // resource name is the one logged, and sendbar_layout, toolbar_layout and content_layout are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read toolbarLayout under the name toolbar. */
  @NonNull
  public IncludeMessageDetailToolbarBinding getToolbar() {
    return toolbarLayout;
  }

  /** Callers read sendbarLayout under the name sendbar. */
  @NonNull
  public IncludeNotifyMessageSendbarBinding getSendbar() {
    return sendbarLayout;
  }

  /** Callers read guidelineBottom under the name bottomGuideline. */
  @NonNull
  public Guideline getBottomGuideline() {
    return guidelineBottom;
  }
}
