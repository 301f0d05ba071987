/*
 * Binds the self moment layout. bind looks up eleven required descendants of a FrameLayout root in
 * a fixed order, then hands them all to the private constructor, which stores them in final
 * fields. The first absent id stops the walk, is logged by resource name and makes bind return
 * null, so no partly filled instance is ever built. Three getters give callers other names for the
 * delete button, the toolbar and the new-moment image, without adding any state.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.text.ExpandableTextView;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class FragmentSelfMomentBinding implements ViewBinding {
  /**
   * The inflated root itself, cast inside bind and returned from getRoot; unlike every other
   * field, it is not looked up by id.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object that getDeleteButton returns.
   */
  @NonNull
  public final AppStyleButton delete;

  @NonNull
  public final FrameLayout deleteLayout;

  @NonNull
  public final TextView editorView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Same object that getFloatingButton returns.
   */
  @NonNull
  public final ImageView newMomentView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final ExpandableTextView contentView;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Argument order must match the call at the end of bind. Several parameters share a type, such
   * as the two LinearLayouts and the FrameLayouts, so a swap would still compile and bind the
   * wrong view.
   */
  private FragmentSelfMomentBinding(@NonNull FrameLayout rootView,
      @NonNull AppStyleButton delete, @NonNull FrameLayout deleteLayout,
      @NonNull TextView editorView, @NonNull EmptyView emptyView, @NonNull ImageView newMomentView,
      @NonNull RecyclerView recyclerView, @NonNull SmoothRefreshLayout refreshLayout,
      @NonNull MaterialToolbar toolbar, @NonNull LinearLayout actionLayout, @NonNull ExpandableTextView contentView, @NonNull LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.delete = delete;
    this.deleteLayout = deleteLayout;
    this.editorView = editorView;
    this.emptyView = emptyView;
    this.newMomentView = newMomentView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.actionLayout = actionLayout;
    this.contentView = contentView;
    this.bottomLayout = bottomLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups follow the order in which the fields are declared, and id is assigned before each one
   * so that after a break it holds the failing id. For example, if editor_view is absent, delete
   * and delete_layout are found, the third lookup breaks and the log names editor_view; empty_view
   * and every later id are never checked.
   */
  public static FragmentSelfMomentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delete;
      // A null result means no descendant carries this id. A descendant with the id but a
      // different view class throws ClassCastException on assignment instead.
      AppStyleButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      FrameLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.editor_view;
      TextView editorView = ViewBindings.findChildViewById(rootView, id);
      if (editorView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.new_moment_view;
      ImageView newMomentView = ViewBindings.findChildViewById(rootView, id);
      if (newMomentView == null) {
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

      id = R.id.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.content_view;
      ExpandableTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded; the cast requires a FrameLayout root and
      // throws ClassCastException otherwise.
      return new FragmentSelfMomentBinding((FrameLayout) rootView, delete, deleteLayout, editorView,
          emptyView, newMomentView, recyclerView, refreshLayout, toolbar, actionLayout, contentView, bottomLayout);
    }
    // Only reachable via break missingId, with id holding the last attempted lookup; callers get
    // null rather than an exception.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read delete under the name deleteButton. */
  @NonNull
  public AppStyleButton getDeleteButton() {
    return delete;
  }

  /** Callers read toolbar under the name toolbarLayout. */
  @NonNull
  public MaterialToolbar getToolbarLayout() {
    return toolbar;
  }

  /** Callers read newMomentView under the name floatingButton. */
  @NonNull
  public ImageView getFloatingButton() {
    return newMomentView;
  }
}
