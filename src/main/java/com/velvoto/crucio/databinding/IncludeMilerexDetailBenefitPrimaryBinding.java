/*
 * Binds the milerex benefit primary layout by looking up collection_recycler_view and then
 * subtitle_view below a LinearLayout root; both are required, and if either is missing bind names
 * it through Logger2.i and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

/**
 * Binding for the milerex benefit primary layout, rooted at a LinearLayout; only the recycler
 * view is kept as a field.
 */
public final class IncludeMilerexDetailBenefitPrimaryBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RecyclerView collectionRecyclerView;

  private IncludeMilerexDetailBenefitPrimaryBinding(LinearLayout rootView,
      RecyclerView collectionRecyclerView, TextView subtitleView) {
    this.rootView = rootView;
    this.collectionRecyclerView = collectionRecyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static IncludeMilerexDetailBenefitPrimaryBinding bind(View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // If both ids are absent, the recycler view's id is the one reported, since it is checked
    // first.
    missingId: {
      id = R.id.collection_recycler_view;
      RecyclerView collectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (collectionRecyclerView == null) {
        break missingId;
      }

      // A missing subtitle_view fails the whole bind even though the recycler view was found.
      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // ClassCastException, not null, results if the root is not a LinearLayout.
      return new IncludeMilerexDetailBenefitPrimaryBinding((LinearLayout) rootView,
          collectionRecyclerView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
