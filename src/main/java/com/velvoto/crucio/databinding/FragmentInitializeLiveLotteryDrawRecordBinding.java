/*
 * Binds a list screen whose root is a SmoothRefreshLayout to its empty view, its record list and a
 * nested section-item binding. bind looks up the two plain children first. It then finds the
 * section item's view and hands that view to
 * ItemInitializeLiveLotteryDrawRecordSectionBinding.bind, which builds the nested binding from it.
 * The outer binding is returned only after the nested one is built, so a failure anywhere in the
 * section item stops the whole bind.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public final class FragmentInitializeLiveLotteryDrawRecordBinding implements ViewBinding {
  @NonNull
  public final SmoothRefreshLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recordList;

  /**
   * This field holds a nested binding rather than a view. Its views are reached through its own
   * fields, and getStickyTitle returns this same object.
   */
  @NonNull
  public final ItemInitializeLiveLotteryDrawRecordSectionBinding sectionItem;

  private FragmentInitializeLiveLotteryDrawRecordBinding(@NonNull SmoothRefreshLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recordList,
      @NonNull ItemInitializeLiveLotteryDrawRecordSectionBinding sectionItem) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recordList = recordList;
    this.sectionItem = sectionItem;
  }

  @Override
  @NonNull
  public SmoothRefreshLayout getRoot() {
    return rootView;
  }

  /** Finds each kept view by its id in fragment_initialize_live_lottery_draw_record; a missing one throws with that id's name. */
  @NonNull
  public static FragmentInitializeLiveLotteryDrawRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.record_list;
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }
      id = R.id.section_item;
      // The section item is fetched as a plain View, because the nested binding's bind does the
      // type checks for the children inside it.
      View sectionItem = ViewBindings.findChildViewById(rootView, id);
      if (sectionItem == null) {
        break missingId;
      }
      // This call can throw with the id of a view missing inside the section item, which is a
      // different id from the outer ids checked above.
      ItemInitializeLiveLotteryDrawRecordSectionBinding binding_sectionItem = ItemInitializeLiveLotteryDrawRecordSectionBinding.bind(sectionItem);
      // The root must be a SmoothRefreshLayout, or this cast throws a ClassCastException after
      // every child has been bound.
      return new FragmentInitializeLiveLotteryDrawRecordBinding((SmoothRefreshLayout) rootView, emptyView, recordList, binding_sectionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The section item floats over the list as the sticky title; callers read it as stickyTitle. */
  @NonNull
  public ItemInitializeLiveLotteryDrawRecordSectionBinding getStickyTitle() {
    return sectionItem;
  }
}
