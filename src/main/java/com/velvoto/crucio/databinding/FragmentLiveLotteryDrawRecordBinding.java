/*
 * Binds a layout whose root is a SmoothRefreshLayout to an EmptyView, a list and an included
 * section sub-layout. bind finds the three children by ID in that order, wraps the section view in
 * its own binding, casts the root and builds the instance. A missing child ends with a
 * NullPointerException naming its ID. Two getters expose the list and the section under other
 * names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public final class FragmentLiveLotteryDrawRecordBinding implements ViewBinding {
  @NonNull
  public final SmoothRefreshLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final ItemLiveLotteryDrawRecordSectionBinding sectionBinding;

  private FragmentLiveLotteryDrawRecordBinding(@NonNull SmoothRefreshLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recordList,
      @NonNull ItemLiveLotteryDrawRecordSectionBinding sectionBinding) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recordList = recordList;
    this.sectionBinding = sectionBinding;
  }

  @Override
  @NonNull
  public SmoothRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveLotteryDrawRecordBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The list is found under the ID recyclerView and stored as recordList.
      id = R.id.recyclerView;
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = R.id.sectionBinding;
      // Looked up as a plain View and passed to the section's binding class, which builds the
      // nested binding kept in sectionBinding.
      View sectionBinding = ViewBindings.findChildViewById(rootView, id);
      if (sectionBinding == null) {
        break missingId;
      }
      ItemLiveLotteryDrawRecordSectionBinding binding_sectionBinding = ItemLiveLotteryDrawRecordSectionBinding.bind(sectionBinding);

      // A root of any type other than SmoothRefreshLayout fails here with ClassCastException.
      return new FragmentLiveLotteryDrawRecordBinding((SmoothRefreshLayout) rootView, emptyView,
          recordList, binding_sectionBinding);
    }
    // Reached only through a break, so id names the first child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read sectionBinding under the name sectionView. */
  @NonNull
  public ItemLiveLotteryDrawRecordSectionBinding getSectionView() {
    return sectionBinding;
  }

  /** Callers read recordList under the name recyclerView. */
  @NonNull
  public RecyclerView getRecyclerView() {
    return recordList;
  }
}
