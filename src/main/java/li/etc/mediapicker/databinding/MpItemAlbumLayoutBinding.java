/*
 * Binds one album row: a FrameLayout root holding a check image, a SimpleDraweeView thumbnail, and
 * title and subtitle texts. inflate creates the row from its layout and then uses bind, so both
 * entry points share the same checks. bind stops at the first missing child and reports that id
 * through Logger2.throwNpe.
 */
package li.etc.mediapicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.mediapicker.R;

import unnamed.Logger2;

public final class MpItemAlbumLayoutBinding implements ViewBinding {
  public final FrameLayout root;

  public final ImageView checkbox;

  public final SimpleDraweeView imageView;

  public final TextView subtitleView;

  public final TextView titleView;

  private MpItemAlbumLayoutBinding(FrameLayout root, ImageView checkbox,
      SimpleDraweeView imageView, TextView subtitleView,
      TextView titleView) {
    this.root = root;
    this.checkbox = checkbox;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * The checks run in the order checkbox, image, subtitle, title. For example, a row missing only
   * mp_title_view passes the first three lookups and is reported as mp_title_view.
   */
  public static MpItemAlbumLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mp_checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.mp_image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mp_subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.mp_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the row root to be a FrameLayout.
      return new MpItemAlbumLayoutBinding((FrameLayout) rootView, checkbox, imageView, subtitleView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.throwNpe("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  public static MpItemAlbumLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while passing parent lets the inflater build layout params
    // from parent without adding the view. The view is added separately below only when
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.mp_item_album_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
