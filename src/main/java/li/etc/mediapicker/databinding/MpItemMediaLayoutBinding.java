/*
 * Binds one media grid cell: a CardFrameLayout root holding a checkbox container, a GIF marker
 * image, a SimpleDraweeView thumbnail and a text view. inflate creates the cell from its layout
 * and then calls bind. bind stops at the first missing child and reports that id through
 * Logger2.throwNpe.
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
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class MpItemMediaLayoutBinding implements ViewBinding {
  public final CardFrameLayout root;

  public final FrameLayout checkbox;

  public final ImageView fileGifView;

  public final SimpleDraweeView imageView;

  public final TextView textView;

  private MpItemMediaLayoutBinding(CardFrameLayout root, FrameLayout checkbox,
      ImageView fileGifView, SimpleDraweeView imageView,
      TextView textView) {
    this.root = root;
    this.checkbox = checkbox;
    this.fileGifView = fileGifView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  public CardFrameLayout getRoot() {
    return root;
  }

  /**
   * The checks run in the order checkbox, GIF marker, image, text. For example, a cell missing
   * both mp_file_gif_view and mp_text_view is reported only as mp_file_gif_view.
   */
  public static MpItemMediaLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      // mp_checkbox is bound as a FrameLayout here, while the album row binds the same id as an
      // ImageView; each lookup is typed by its own layout.
      id = R.id.mp_checkbox;
      FrameLayout checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.mp_file_gif_view;
      ImageView fileGifView = ViewBindings.findChildViewById(rootView, id);
      if (fileGifView == null) {
        break missingId;
      }

      id = R.id.mp_image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mp_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the cell root to be a CardFrameLayout.
      return new MpItemMediaLayoutBinding((CardFrameLayout) rootView, checkbox, fileGifView,
          imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.throwNpe("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  public static MpItemMediaLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but the view is not
    // attached here; attaching happens only in the branch below.
    View root = inflater.inflate(R.layout.mp_item_media_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
