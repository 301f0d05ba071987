/*
 * Gives typed access to a dialog layout's ConstraintLayout root and six views under it: a styled
 * button, an empty-state view, a list, an image view, a toolbar and a drawee image. bind is the
 * only factory; it resolves them from an inflated root and either returns a complete binding or
 * throws. The button is then reachable both as the add field and through getButton.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

public final class DialogLiveAdminPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppStyleButton add;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView select;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final SimpleDraweeView imageView;

  private DialogLiveAdminPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppStyleButton add, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView select,
      @NonNull MaterialToolbar toolbar, @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.add = add;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.select = select;
    this.toolbar = toolbar;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order starting with add. When several views are absent, the message names
   * only the first one in this sequence, not every missing id.
   */
  @NonNull
  public static DialogLiveAdminPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failure can name the missing view.
    int id;
    missingId: {
      id = 2131361921;
      AppStyleButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = 2131362749;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131364553;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131365181;
      AppCompatImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = 2131365195;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogLiveAdminPageBinding((ConstraintLayout) rootView, add, emptyView,
          recyclerView, select, toolbar, imageView);
    }
    // Only the break paths reach here, leaving id set to the lookup that returned null.
    // getResourceName turns that id into a readable package:type/name string, and it throws
    // Resources.NotFoundException itself if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read add under the name button. */
  @NonNull
  public AppStyleButton getButton() {
    return add;
  }
}
