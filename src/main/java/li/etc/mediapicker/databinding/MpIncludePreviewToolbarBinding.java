/*
 * Binds the preview toolbar include: a FrameLayout root holding a confirm button, a Toolbar and a
 * title TextView. bind looks up the three ids in that order, stops at the first one that is
 * missing and reports it through Logger2.throwNpe. The preview screens create it through their own
 * bind methods.
 */
package li.etc.mediapicker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import li.etc.mediapicker.R;
import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class MpIncludePreviewToolbarBinding implements ViewBinding {
  public final FrameLayout root;

  public final SkyStateButton confirmView;

  public final Toolbar toolbar;

  public final TextView titleView;

  private MpIncludePreviewToolbarBinding(FrameLayout root,
      SkyStateButton confirmView, Toolbar toolbar, TextView titleView) {
    this.root = root;
    this.confirmView = confirmView;
    this.toolbar = toolbar;
    this.titleView = titleView;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Looks up mp_confirm_view first, then mp_toolbar, then mp_toolbar_title. If both mp_toolbar and
   * mp_toolbar_title are missing, only mp_toolbar is reported.
   */
  public static MpIncludePreviewToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mp_confirm_view;
      SkyStateButton confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      id = R.id.mp_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.mp_toolbar_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root of the include must be a FrameLayout; otherwise the cast throws
      // ClassCastException after all three lookups have succeeded.
      return new MpIncludePreviewToolbarBinding((FrameLayout) rootView, confirmView, toolbar,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.throwNpe("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
