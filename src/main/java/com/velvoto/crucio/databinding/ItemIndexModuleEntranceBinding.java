/*
 * Wraps the item_index_module_entrance layout, whose root is itself the RecyclerView, so bind
 * looks up no children: it casts the root and stores the same object in both fields.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

public final class ItemIndexModuleEntranceBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemIndexModuleEntranceBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexModuleEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the RecyclerView itself; when attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_index_module_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleEntranceBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, and casting null succeeds, so without this check a null
    // root would yield a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recyclerView = (RecyclerView) rootView;

    return new ItemIndexModuleEntranceBinding((RecyclerView) rootView, recyclerView);
  }
}
