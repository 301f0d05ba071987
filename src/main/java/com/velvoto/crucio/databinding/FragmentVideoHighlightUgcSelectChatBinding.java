/*
 * Binds a ConstraintLayout root by looking up six child views by resource ID in a fixed order.
 * Only when every lookup succeeds does bind call the private constructor, whose fields the getters
 * then expose under other names. The first lookup that returns null stops the chain, and bind logs
 * that ID and returns null, so callers must check the result.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.crucio.ui.widget.PaddingRecyclerView;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class FragmentVideoHighlightUgcSelectChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout a;

  @NonNull
  public final LinearLayout b;

  @NonNull
  public final EmptyView c;

  @NonNull
  public final AppStyleButton d;

  @NonNull
  public final PaddingRecyclerView e;

  @NonNull
  public final MaterialToolbar f;

  private FragmentVideoHighlightUgcSelectChatBinding(@NonNull ConstraintLayout a,
      @NonNull LinearLayout b, @NonNull EmptyView c, @NonNull AppStyleButton d,
      @NonNull PaddingRecyclerView e, @NonNull TextView f, @NonNull MaterialToolbar g) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    // Field f takes parameter g, the MaterialToolbar found under R.id.toolbar, not parameter f, so
    // getToolbar and getToolBar both return the toolbar.
    this.f = g;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return a;
  }

  @NonNull
  public static FragmentVideoHighlightUgcSelectChatBinding bind(@NonNull View view) {
    int id;
    // Any failed lookup breaks straight to the logging code below. id always holds the last ID
    // tried, so the message names the first missing view. Example: if bottom_bar is found but
    // empty_view is not, the break happens with id == R.id.empty_view and the last four IDs are
    // never searched.
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout b = ViewBindings.findChildViewById(view, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView c = ViewBindings.findChildViewById(view, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.next_step_view;
      AppStyleButton d = ViewBindings.findChildViewById(view, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      PaddingRecyclerView e = ViewBindings.findChildViewById(view, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.tip_view;
      TextView f = ViewBindings.findChildViewById(view, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar g = ViewBindings.findChildViewById(view, id);
      if (g == null) {
        break missingId;
      }

      // The cast assumes the passed view is itself the ConstraintLayout root; any other type
      // throws ClassCastException here, after all six lookups have passed.
      return new FragmentVideoHighlightUgcSelectChatBinding((ConstraintLayout) view, b, c, d, e,
          f, g);
    }
    // Reached only through a break; getResourceName gives the failing ID in package:type/entry
    // form.
    Logger2.i("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    return null;
  }

  /** Callers read f under the name toolbar. */
  @NonNull
  public MaterialToolbar getToolbar() {
    return f;
  }

  /** Callers read b under the name actionLayout. */
  @NonNull
  public LinearLayout getActionLayout() {
    return b;
  }

  /** Callers read e under the name chatList. */
  @NonNull
  public PaddingRecyclerView getChatList() {
    return e;
  }

  /** Callers read c under the name stateView. */
  @NonNull
  public EmptyView getStateView() {
    return c;
  }

  /** Callers read d under the name actionButton. */
  @NonNull
  public AppStyleButton getActionButton() {
    return d;
  }

  /** Callers read f under the name toolBar. */
  @NonNull
  public MaterialToolbar getToolBar() {
    return f;
  }
}
