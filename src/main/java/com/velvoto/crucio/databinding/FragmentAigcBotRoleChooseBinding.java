/*
 * Holds the views of a fragment layout: a ConstraintLayout root with an empty view, a list, a
 * search image and a toolbar. The static bind method looks up the four children under the given
 * root in a fixed order and builds the instance only if all are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class FragmentAigcBotRoleChooseBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout once all lookups succeed; another root type
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView searchImageView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentAigcBotRoleChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatImageView searchImageView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.searchImageView = searchImageView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAigcBotRoleChooseBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view breaks out with the id of the missing view.
    int id;
    missingId: {
      id = 2131362885;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131364672;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131365297;
      AppCompatImageView searchImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchImageView == null) {
        break missingId;
      }

      id = 2131365309;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view.
      return new FragmentAigcBotRoleChooseBinding((ConstraintLayout) rootView, emptyView,
          recyclerView, searchImageView, toolbar);
    }
    // The id left in id is the one whose lookup failed; its resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
