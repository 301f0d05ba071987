/*
 * Binds a read-log page layout made of a toolbar, a refreshable list with an empty view, an editor
 * text view, and a delete area holding a delete-all text and a delete button. bind looks up eight
 * child views by ID in order and builds the binding from them and the root cast to FrameLayout. At
 * the first ID that is not found, it passes that resource name to Logger2.error and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class FragmentReadLogPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Found under R.id.delete rather than an ID that matches the field name, so the layout must keep
   * the ID delete for bind to succeed.
   */
  @NonNull
  public final AppStyleButton deleteButton;

  @NonNull
  public final TextView deleteAllView;

  @NonNull
  public final FrameLayout deleteLayout;

  @NonNull
  public final TextView editorView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * The list and the refresh layout are separate children found by their own IDs; neither one is
   * the root.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentReadLogPageBinding(@NonNull FrameLayout root, @NonNull AppStyleButton deleteButton,
      @NonNull TextView deleteAllView, @NonNull FrameLayout deleteLayout,
      @NonNull TextView editorView, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull SmoothRefreshLayout refreshLayout,
      @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.deleteButton = deleteButton;
    this.deleteAllView = deleteAllView;
    this.deleteLayout = deleteLayout;
    this.editorView = editorView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Lookups run in the order delete, delete_all_view, delete_layout, editor_view, empty_view,
   * recycler_view, refresh_layout, toolbar. If empty_view is missing, the four views before it are
   * found and the message names empty_view.
   */
  public static FragmentReadLogPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delete;
      AppStyleButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_all_view;
      TextView deleteAllView = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllView == null) {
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

      // The root itself must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentReadLogPageBinding((FrameLayout) rootView, deleteButton, deleteAllView,
          deleteLayout, editorView, emptyView, recyclerView, refreshLayout, toolbar);
    }
    // Reached only through a break, with id holding the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
