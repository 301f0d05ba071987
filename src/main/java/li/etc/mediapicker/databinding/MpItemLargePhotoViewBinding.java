/*
 * Binds the large-photo layout, whose root is itself the LargeDraweeView, so there are no child
 * lookups. bind only checks the view for null and casts it. inflate creates the view from its
 * layout and then calls bind. The single-preview binding reaches it through its include.
 */
package li.etc.mediapicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import li.etc.mediapicker.R;

import me.relex.largeimage.LargeDraweeView;

import unnamed.Logger2;

public final class MpItemLargePhotoViewBinding implements ViewBinding {
  public final LargeDraweeView root;

  private MpItemLargePhotoViewBinding(LargeDraweeView root) {
    this.root = root;
  }

  @Override
  public LargeDraweeView getRoot() {
    return root;
  }

  /**
   * Unlike the other bindings, bind searches for no children: the given view is the whole binding.
   */
  public static MpItemLargePhotoViewBinding bind(View rootView) {
    // A null view is reported under the name rootView. The return null runs only if
    // Logger2.throwNpe returns.
    if (rootView == null) {
      Logger2.throwNpe("rootView");
      return null;
    }

    // Any view that is not a LargeDraweeView throws ClassCastException here.
    return new MpItemLargePhotoViewBinding((LargeDraweeView) rootView);
  }

  /**
   * When attachToParent is true, parent must be non-null.
   */
  public static MpItemLargePhotoViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mp_item_large_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
