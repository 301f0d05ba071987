/*
 * Binds a FrameLayout page holding an empty-state view, a RecyclerView and an included comment
 * section, whose views are reached through its own nested binding. bind returns an instance only
 * when all three ids are found; otherwise it logs the missing id's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

public final class FragmentStory3DialogueCommentPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView_;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ItemStory3DialogueCommentSectionBinding sectionView;

  private FragmentStory3DialogueCommentPageBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull ItemStory3DialogueCommentSectionBinding sectionView) {
    this.rootView_ = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.sectionView = sectionView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView_;
  }

  /**
   * The root must be a FrameLayout, because the cast at the end is applied to it once all lookups
   * pass.
   */
  public static FragmentStory3DialogueCommentPageBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.section_view;
      View sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }
      // section_view is found as a plain View and handed to the item binding's bind, which
      // resolves the section's inner views from that root.
      ItemStory3DialogueCommentSectionBinding binding_sectionView = ItemStory3DialogueCommentSectionBinding.bind(sectionView);

      return new FragmentStory3DialogueCommentPageBinding((FrameLayout) rootView, emptyView,
          recyclerView, binding_sectionView);
    }
    // If recycler_view is missing, id holds R.id.recycler_view here and section_view was never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
