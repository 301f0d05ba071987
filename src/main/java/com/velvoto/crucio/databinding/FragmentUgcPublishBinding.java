/*
 * Holds the views of a publish screen: a RecyclerView for content, an EmptyView, a row of avatars
 * with a caption TextView, a RelativeLayout for a cooperating editor and a FrameLayout container
 * for a fragment. As in the dialog editor binding, both root and rootLayout are
 * SwitchRootFrameLayouts. All fields are final and are set only in the private constructor.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.crucio.view.widget.AvatarListLayout2;
import com.velvoto.crucio.view.widget.switchkeyboard.SwitchRootFrameLayout;

public final class FragmentUgcPublishBinding implements ViewBinding {
  private final SwitchRootFrameLayout root;

  public final TextView avatarListText;

  /**
   * Uses the same AvatarListLayout2 type as the donor avatar row in the donate price binding.
   */
  public final AvatarListLayout2 avatarListView;

  public final EmptyView emptyView;

  public final RecyclerView recyclerView;

  public final SwitchRootFrameLayout rootLayout;

  public final RelativeLayout ugcCooperatingEditorLayout;

  public final FrameLayout ugcPublishFragmentContainer;

  private FragmentUgcPublishBinding(SwitchRootFrameLayout root, TextView avatarListText,
      AvatarListLayout2 avatarListView, EmptyView emptyView, RecyclerView recyclerView,
      SwitchRootFrameLayout rootLayout, RelativeLayout ugcCooperatingEditorLayout,
      FrameLayout ugcPublishFragmentContainer) {
    this.root = root;
    this.avatarListText = avatarListText;
    this.avatarListView = avatarListView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.ugcCooperatingEditorLayout = ugcCooperatingEditorLayout;
    this.ugcPublishFragmentContainer = ugcPublishFragmentContainer;
  }

  @Override
  public SwitchRootFrameLayout getRoot() {
    return this.root;
  }

}
