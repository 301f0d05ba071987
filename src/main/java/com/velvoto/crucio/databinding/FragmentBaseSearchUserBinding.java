package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class FragmentBaseSearchUserBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Only rootView is kept. The other views are accepted but never stored, and this class has no
   * bind method to supply them.
   */
  private FragmentBaseSearchUserBinding(ConstraintLayout rootView,
      TextView cancelView, EmptyView emptyView,
      RecyclerView recyclerView, ImageView searchIcon,
      AppCompatEditText searchInput) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /** Takes exactly the views this binding keeps, in field order; bind uses it. */
  private FragmentBaseSearchUserBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  /** The layout keeps no child views, so only its root is bound. */
  @NonNull
  public static FragmentBaseSearchUserBinding bind(@NonNull View rootView) {
    return new FragmentBaseSearchUserBinding((ConstraintLayout) rootView);
  }
}
