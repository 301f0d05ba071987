/*
 * Binds the self decoration info card page: an included card header plus a RecyclerView under a
 * LinearLayout root. bind finds the header by decoration_card_layout, wraps it in its own nested
 * binding, then finds the list. If either is missing, it logs that id's resource name and returns
 * null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentSelfDecorationInfoCardPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding built from the decoration_card_layout child, so the card's own views are
   * reached through it.
   */
  @NonNull
  public final IncludeDecorationInfoCardHeaderBinding headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSelfDecorationInfoCardPageBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeDecorationInfoCardHeaderBinding headerLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static FragmentSelfDecorationInfoCardPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The header is found by decoration_card_layout, which is also the name
      // getDecorationCardLayout exposes it under.
      id = R.id.decoration_card_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Called only once the header view is known to be non-null, so the nested bind always gets a
      // real view.
      IncludeDecorationInfoCardHeaderBinding binding_headerLayout = IncludeDecorationInfoCardHeaderBinding.bind(headerLayout);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws if the layout's root is another type.
      return new FragmentSelfDecorationInfoCardPageBinding((LinearLayout) rootView,
          binding_headerLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read headerLayout under the name decorationCardLayout. */
  @NonNull
  public IncludeDecorationInfoCardHeaderBinding getDecorationCardLayout() {
    // Returns the same object as the headerLayout field.
    return headerLayout;
  }
}
