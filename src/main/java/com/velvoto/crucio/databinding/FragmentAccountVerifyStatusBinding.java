/*
 * Holds typed references to the views of the account verification status screen, so callers reach
 * them without repeated id lookups. The static bind method is the only way to build an instance.
 * It looks up each required id under a given root view, wraps the two included sub-layouts in
 * their own binding objects, and hands everything to the private constructor. The getters under
 * other names return the same instances as the public fields, so either path reaches the same
 * views.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class FragmentAccountVerifyStatusBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The included sub-layouts are stored as their own binding objects, so their inner views are
   * reached through these fields rather than directly on this class.
   */
  @NonNull
  public final IncludeAccountVerifyNameDetailBinding nameDetailInclude;

  @NonNull
  public final IncludeAccountVerifyNameEditorBinding nameEditorInclude;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final CardLinearLayout cardLayout;

  @NonNull
  public final CardFrameLayout typeView;

  private FragmentAccountVerifyStatusBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeAccountVerifyNameDetailBinding nameDetailInclude,
      @NonNull IncludeAccountVerifyNameEditorBinding nameEditorInclude,
      @NonNull EmptyView emptyView, @NonNull MaterialToolbar toolbar,
      @NonNull AppCompatImageView statusIcon, @NonNull TextView statusText,
      @NonNull CardLinearLayout cardLayout, @NonNull CardFrameLayout typeView) {
    this.rootView = rootView;
    this.nameDetailInclude = nameDetailInclude;
    this.nameEditorInclude = nameEditorInclude;
    this.emptyView = emptyView;
    this.toolbar = toolbar;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.cardLayout = cardLayout;
    this.typeView = typeView;
  }

  /**
   * Returns the same view object that was passed to bind, seen as a FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /** Callers read statusIcon under the name statusIconView. */
  @NonNull
  public AppCompatImageView getStatusIconView() {
    return statusIcon;
  }

  /** Callers read statusText under the name statusTextView. */
  @NonNull
  public TextView getStatusTextView() {
    return statusText;
  }

  /** Callers read nameEditorInclude under the name editorLayout. */
  @NonNull
  public IncludeAccountVerifyNameEditorBinding getEditorLayout() {
    return nameEditorInclude;
  }

  /** Callers read nameDetailInclude under the name detailLayout. */
  @NonNull
  public IncludeAccountVerifyNameDetailBinding getDetailLayout() {
    return nameDetailInclude;
  }

  /** Finds each kept view by its id in fragment_account_verify_status; a missing one throws with that id's name. */
  @NonNull
  public static FragmentAccountVerifyStatusBinding bind(@NonNull View rootView) {
    // Each lookup first writes its id here, so after a break this still holds the id that failed,
    // and only that one is reported.
    int id;
    // Any break leaves this labeled block and falls through to the throw below. Only a full run
    // reaches the return.
    missingId: {
      id = R.id.name_detail_include;
      View nameDetailInclude = ViewBindings.findChildViewById(rootView, id);
      if (nameDetailInclude == null) {
        break missingId;
      }
      // The include is bound at once, so any failure inside its own bind surfaces before the later
      // ids here are checked.
      IncludeAccountVerifyNameDetailBinding binding_nameDetailInclude = IncludeAccountVerifyNameDetailBinding.bind(nameDetailInclude);
      id = R.id.name_editor_include;
      View nameEditorInclude = ViewBindings.findChildViewById(rootView, id);
      if (nameEditorInclude == null) {
        break missingId;
      }
      IncludeAccountVerifyNameEditorBinding binding_nameEditorInclude = IncludeAccountVerifyNameEditorBinding.bind(nameEditorInclude);
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.status_icon;
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }
      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.card_layout;
      CardLinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }
      id = R.id.type_view;
      CardFrameLayout typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }
      // The root is cast without a check, so a root that is not a FrameLayout throws
      // ClassCastException even when all ids are found.
      return new FragmentAccountVerifyStatusBinding((FrameLayout) rootView, binding_nameDetailInclude, binding_nameEditorInclude, emptyView, toolbar, statusIcon, statusText, cardLayout, typeView);
    }
    // Resources.getResourceName gives a "package:type/entry" name. For example, a missing toolbar
    // produces a message ending in "id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
