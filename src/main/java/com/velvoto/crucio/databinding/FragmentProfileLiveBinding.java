/*
 * Wraps an inflated FrameLayout root holding an empty view and an included profile card. bind
 * finds the empty view, then the include root, which it passes to IncludeProfileCardBinding.bind,
 * so the stored field is a nested binding rather than a raw View. A missing id throws a
 * NullPointerException naming it. getProfileCardLayout returns the nested binding under another
 * name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class FragmentProfileLiveBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final IncludeProfileCardBinding profileCardBinding;

  private FragmentProfileLiveBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView emptyView, @NonNull IncludeProfileCardBinding profileCardBinding) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.profileCardBinding = profileCardBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileLiveBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.profileCardBinding;
      View profileCardBinding = ViewBindings.findChildViewById(rootView, id);
      if (profileCardBinding == null) {
        break missingId;
      }
      // The include root is bound only after the null check above, so the nested bind is never
      // handed a null view from this lookup.
      IncludeProfileCardBinding binding_profileCardBinding = IncludeProfileCardBinding.bind(profileCardBinding);

      return new FragmentProfileLiveBinding((FrameLayout) rootView, emptyView,
          binding_profileCardBinding);
    }
    // id here is either R.id.emptyView or R.id.profileCardBinding, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read profileCardBinding under the name profileCardLayout. */
  @NonNull
  public IncludeProfileCardBinding getProfileCardLayout() {
    return profileCardBinding;
  }
}
