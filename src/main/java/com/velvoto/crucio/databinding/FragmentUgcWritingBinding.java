/*
 * Binds a ConstraintLayout-rooted screen made of a background image, a RecyclerView, an EmptyView,
 * a Space used as a send-bar guideline and three included layouts. bind walks seven ids in order.
 * For each included layout it wraps the found child in that layout's own binding class before it
 * moves on. The first absent id ends the labeled block, its resource name goes to Logger2.i and
 * null is returned. On success, the root, the background, the RecyclerView, the EmptyView and the
 * three nested bindings become public final fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

public final class FragmentUgcWritingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final IncludeUgcPublish2CowritersBinding cowritersLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludeUgcPublishSendbar2Binding sendBarLayout;

  @NonNull
  public final IncludeUgcWritingToolbarBinding toolbarLayout;

  private FragmentUgcWritingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView backgroundView,
      @NonNull IncludeUgcPublish2CowritersBinding cowritersLayout,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull Space sendBarGuideline,
      @NonNull IncludeUgcPublishSendbar2Binding sendBarLayout,
      @NonNull IncludeUgcWritingToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.cowritersLayout = cowritersLayout;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.sendBarLayout = sendBarLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUgcWritingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.cowriters_layout;
      View cowritersLayout = ViewBindings.findChildViewById(rootView, id);
      if (cowritersLayout == null) {
        break missingId;
      }
      // The cowritersLayout field and constructor parameter take the nested binding built here.
      // Callers reach the included views through this binding, not through the raw child View.
      IncludeUgcPublish2CowritersBinding cowritersLayoutBinding = IncludeUgcPublish2CowritersBinding.bind(cowritersLayout);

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

      // send_bar_guideline must exist for bind to succeed. If it is absent, id keeps this value,
      // and send_bar_layout and toolbar_layout are never looked up.
      id = R.id.send_bar_guideline;
      Space sendBarGuideline = ViewBindings.findChildViewById(rootView, id);
      if (sendBarGuideline == null) {
        break missingId;
      }

      id = R.id.send_bar_layout;
      View sendBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendBarLayout == null) {
        break missingId;
      }
      IncludeUgcPublishSendbar2Binding sendBarLayoutBinding = IncludeUgcPublishSendbar2Binding.bind(sendBarLayout);

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar is the last required lookup, so its nested binding is only built once every
      // earlier id has been found.
      IncludeUgcWritingToolbarBinding toolbarLayoutBinding = IncludeUgcWritingToolbarBinding.bind(toolbarLayout);

      // The root must be a ConstraintLayout. Another root type throws ClassCastException at this
      // cast.
      return new FragmentUgcWritingBinding((ConstraintLayout) rootView, backgroundView,
          cowritersLayoutBinding, emptyView, recyclerView, sendBarGuideline, sendBarLayoutBinding,
          toolbarLayoutBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
      return null;
  }
}
