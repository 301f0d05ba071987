/*
 * Gives typed access to a share dialog whose root is a NestedScrollView. The static bind looks up
 * share_common_layout and title_view beneath that root, wraps the first in its own binding, and
 * builds an instance only when both ids are found. Otherwise it reports the missing id and returns
 * null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final IncludeShareCommonLayoutBinding shareCommonLayout;

  private DialogShareBinding(@NonNull NestedScrollView rootView,
      @NonNull IncludeShareCommonLayoutBinding shareCommonLayout, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.shareCommonLayout = shareCommonLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static DialogShareBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block leaves id holding the lookup that failed, so the code
    // after the block can name it in the message.
    missingId: {
      id = R.id.share_common_layout;
      View shareCommonLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareCommonLayout == null) {
        break missingId;
      }
      IncludeShareCommonLayoutBinding binding_shareCommonLayout = IncludeShareCommonLayoutBinding.bind(shareCommonLayout);

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a NestedScrollView. It runs only after both
      // lookups succeed.
      return new DialogShareBinding((NestedScrollView) rootView, binding_shareCommonLayout,
          titleView);
    }
    // getResourceName turns the int id into its package:id/entry form. For example, a missing
    // title_view gives a name ending in id/title_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
