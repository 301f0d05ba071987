package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Holds views for a layout whose root is a SmoothRefreshLayout. sectionItem is a nested binding
 * for an included section layout. No bind method is shown here, so instances come only through the
 * private constructor.
 */
public final class FragmentInitializeLiveLotteryDrawRecordBinding implements ViewBinding {
  @NonNull
  public final SmoothRefreshLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recordList;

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
}
