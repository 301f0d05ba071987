/*
 * Binds a LinearLayout-rooted panel with a close icon, a FrameLayout toolbar holding a title, and
 * an included send bar. bind checks four ids in order and builds the send bar's own binding from
 * its child as soon as that child is found. The first missing id is reported by resource name
 * through Logger2.i, and null is returned. Every found view is kept as a public final field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentUgcWritingDialogEditorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final IncludeUgcPublishSendbar2Binding sendBarLayout;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentUgcWritingDialogEditorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView closeView,
      @NonNull IncludeUgcPublishSendbar2Binding sendBarLayout,
      @NonNull FrameLayout toolbarLayout, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.sendBarLayout = sendBarLayout;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUgcWritingDialogEditorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.send_bar_layout;
      View sendBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendBarLayout == null) {
        break missingId;
      }
      // This is the same nested binding class that FragmentUgcWritingBinding uses for its
      // send_bar_layout, so code written against IncludeUgcPublishSendbar2Binding works with the
      // send bar of either layout.
      IncludeUgcPublishSendbar2Binding sendBarLayoutBinding = IncludeUgcPublishSendbar2Binding.bind(sendBarLayout);

      id = R.id.toolbar_layout;
      // toolbar_layout is typed as FrameLayout here, while the toolbar title is looked up
      // separately from the same root.
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, not a ConstraintLayout. A different root type throws
      // ClassCastException at this cast.
      return new FragmentUgcWritingDialogEditorBinding((LinearLayout) rootView, closeView,
          sendBarLayoutBinding, toolbarLayout, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
      return null;
  }
}
