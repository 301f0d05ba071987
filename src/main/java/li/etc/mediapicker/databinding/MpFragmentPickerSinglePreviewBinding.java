/*
 * Binds the single-item preview screen: a FrameLayout root holding a large-photo include and a
 * toolbar include. Each include is wrapped in its nested binding. bind looks up mp_image_view and
 * then mp_toolbar_layout, delegates each one to that include's bind, and reports the first missing
 * id through Logger2.throwNpe.
 */
package li.etc.mediapicker.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import li.etc.mediapicker.R;

import unnamed.Logger2;

public final class MpFragmentPickerSinglePreviewBinding implements ViewBinding {
  public final FrameLayout root;

  public final MpItemLargePhotoViewBinding imageView;

  public final MpIncludePreviewToolbarBinding toolbar;

  private MpFragmentPickerSinglePreviewBinding(FrameLayout root,
      MpItemLargePhotoViewBinding imageView,
      MpIncludePreviewToolbarBinding toolbar) {
    this.root = root;
    this.imageView = imageView;
    this.toolbar = toolbar;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static MpFragmentPickerSinglePreviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mp_image_view;
      // The view found here becomes the root of MpItemLargePhotoViewBinding, whose bind casts it
      // to LargeDraweeView, so a view of another type fails at that cast.
      View imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      MpItemLargePhotoViewBinding bindingImageView = MpItemLargePhotoViewBinding.bind(imageView);

      id = R.id.mp_toolbar_layout;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      MpIncludePreviewToolbarBinding bindingToolbar = MpIncludePreviewToolbarBinding.bind(toolbar);

      // Both nested bindings are complete here; the outer root must be a FrameLayout for the cast
      // to succeed.
      return new MpFragmentPickerSinglePreviewBinding((FrameLayout) rootView, bindingImageView,
          bindingToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.throwNpe("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
