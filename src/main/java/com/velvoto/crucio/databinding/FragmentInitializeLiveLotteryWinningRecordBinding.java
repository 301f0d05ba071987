/*
 * Binds a record list screen whose root is a SmoothRefreshLayout to two children, an EmptyView and
 * a RecyclerView. bind checks emptyView before record_list. The first missing one ends the method
 * with an exception naming its id.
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

public final class FragmentInitializeLiveLotteryWinningRecordBinding implements ViewBinding {
  @NonNull
  public final SmoothRefreshLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recordList;

  private FragmentInitializeLiveLotteryWinningRecordBinding(@NonNull SmoothRefreshLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recordList) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recordList = recordList;
  }

  @Override
  @NonNull
  public SmoothRefreshLayout getRoot() {
    return rootView;
  }

  /** Finds each kept view by its id in fragment_initialize_live_lottery_winning_record; a missing one throws with that id's name. */
  @NonNull
  public static FragmentInitializeLiveLotteryWinningRecordBinding bind(@NonNull View rootView) {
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
      // The root must be a SmoothRefreshLayout, or this cast throws a ClassCastException once both
      // children are found.
      return new FragmentInitializeLiveLotteryWinningRecordBinding((SmoothRefreshLayout) rootView, emptyView, recordList);
    }
    // The id still holds whichever of the two lookups returned null, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
