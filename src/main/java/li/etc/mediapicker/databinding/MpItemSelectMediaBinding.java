/*
 * Binds one selected-media thumbnail: a CardFrameLayout root holding one SimpleDraweeView. inflate
 * creates the view from its layout and then calls bind. bind checks for mp_image_view and reports
 * it through Logger2.throwNpe if it is missing.
 */
package li.etc.mediapicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.mediapicker.R;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class MpItemSelectMediaBinding implements ViewBinding {
  public final CardFrameLayout root;

  public final SimpleDraweeView imageView;

  private MpItemSelectMediaBinding(CardFrameLayout root,
      SimpleDraweeView imageView) {
    this.root = root;
    this.imageView = imageView;
  }

  @Override
  public CardFrameLayout getRoot() {
    return root;
  }

  /**
   * With a single lookup, a failure always reports mp_image_view.
   */
  public static MpItemSelectMediaBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mp_image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a CardFrameLayout; any other type throws ClassCastException.
      return new MpItemSelectMediaBinding((CardFrameLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.throwNpe("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /**
   * When attachToParent is true, parent must be non-null.
   */
  public static MpItemSelectMediaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mp_item_select_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
