/*
 * Binds the multi-item preview screen, a FrameLayout root holding a RecyclerView and two included
 * layouts. Each included layout is wrapped in its own nested binding object. bind finds the root
 * view of each include by id, delegates to that include's own bind method, and assembles the
 * result only when all three lookups succeed. As in the other bindings, the last id tried is
 * reported through Logger2.throwNpe when a lookup fails.
 */
package li.etc.mediapicker.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import li.etc.mediapicker.R;

import unnamed.Logger2;

public final class MpFragmentPickerMultiPreviewBinding implements ViewBinding {
  public final FrameLayout root;

  public final MpIncludePreviewBottombarBinding bottomBar;

  public final RecyclerView recyclerView;

  public final MpIncludePreviewToolbarBinding toolbar;

  private MpFragmentPickerMultiPreviewBinding(FrameLayout root,
      MpIncludePreviewBottombarBinding bottomBar, RecyclerView recyclerView,
      MpIncludePreviewToolbarBinding toolbar) {
    this.root = root;
    this.bottomBar = bottomBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Each lookup here only checks that the include's root view exists. The nested bind calls then
   * check the include's own children, so a failure can come from inside
   * MpIncludePreviewBottombarBinding or MpIncludePreviewToolbarBinding rather than from this
   * method.
   */
  public static MpFragmentPickerMultiPreviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mp_bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The bottom-bar include is bound right away, before the remaining lookups, so its errors
      // surface before a missing recycler view or toolbar is detected.
      MpIncludePreviewBottombarBinding bindingBottomBar = MpIncludePreviewBottombarBinding.bind(bottomBar);

      id = R.id.mp_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The toolbar include is found by mp_toolbar_layout, while its nested binding then looks up
      // mp_toolbar inside it; the two ids name different views.
      id = R.id.mp_toolbar_layout;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      MpIncludePreviewToolbarBinding bindingToolbar = MpIncludePreviewToolbarBinding.bind(toolbar);

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new MpFragmentPickerMultiPreviewBinding((FrameLayout) rootView, bindingBottomBar,
          recyclerView, bindingToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.throwNpe("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
