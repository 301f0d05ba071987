/*
 * Inflates the role detail normal layout into a FrameLayout parent and binds its avatar and list.
 * inflate attaches the new view first, then looks up avatar_view and recycler_view. If either is
 * missing, it logs that id's resource name through Logger2.log and returns null. The two closing
 * getters both return the single recyclerView field.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeRoleDetailNormalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final RecyclerView recyclerView;

  private IncludeRoleDetailNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static IncludeRoleDetailNormalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull FrameLayout parent) {
    // With attachToRoot false, parent only supplies LayoutParams; addView on the next line does
    // the attaching.
    View rootView = inflater.inflate(R.layout.include_role_detail_normal, parent, false);
    // The view is attached before the lookups, so it stays in parent even when null is returned.
    parent.addView(rootView);
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout; this happens
      // only after both children have been found.
      return new IncludeRoleDetailNormalBinding((ConstraintLayout) rootView, avatarView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read recyclerView under the name barrageRecyclerView. */
  @NonNull
  public RecyclerView getBarrageRecyclerView() {
    return recyclerView;
  }

  /** Callers read recyclerView under the name rvBarrage. */
  @NonNull
  public RecyclerView getRvBarrage() {
    // The same object as getBarrageRecyclerView, so an adapter set through one name is seen
    // through the other.
    return recyclerView;
  }
}
