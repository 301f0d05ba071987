/*
 * Gives typed access to the discuss page views under a SmoothRefreshLayout root. bind looks up
 * each required child by id and throws on the first one that is absent, naming that id's resource
 * name. When every child is found, bind returns an instance holding them. The child with id
 * commonSection is wrapped in its own ItemCommonSectionBinding rather than kept as a plain View.
 * The constructor is private, so bind is the only way to get an instance.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public final class FragmentDiscussPageBinding implements ViewBinding {
  @NonNull
  public final SmoothRefreshLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ItemCommonSectionBinding commonSection;

  private FragmentDiscussPageBinding(@NonNull SmoothRefreshLayout rootView,
      @NonNull TextView text, @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull ItemCommonSectionBinding commonSection) {
    this.rootView = rootView;
    this.text = text;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.commonSection = commonSection;
  }

  @Override
  @NonNull
  public SmoothRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order: text, emptyView, recyclerView, commonSection. For example, if
   * text exists but emptyView does not, id still holds R.id.emptyView, and only that view is named
   * in the error.
   */
  @NonNull
  public static FragmentDiscussPageBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.commonSection;
      View commonSection = ViewBindings.findChildViewById(rootView, id);
      if (commonSection == null) {
        break missingId;
      }
      // The nested binding is built only after the presence check, so callers reach that section's
      // parts through binding_commonSection.
      ItemCommonSectionBinding binding_commonSection = ItemCommonSectionBinding.bind(commonSection);

      // The root cast is unchecked. A root that is not a SmoothRefreshLayout fails here with
      // ClassCastException, even after every child was found.
      return new FragmentDiscussPageBinding((SmoothRefreshLayout) rootView, text,
          emptyView, recyclerView, binding_commonSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
