/*
 * Binds the album list widget: a rounded container, the album RecyclerView and a mask view, all
 * found under a root that is kept as a plain View. bind accepts any root type because it casts
 * nothing. inflate differs from the other bindings: it inflates straight into the required parent
 * and then binds the parent itself. Missing ids are reported through Logger2.throwNpe as in the
 * other bindings.
 */
package li.etc.mediapicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import li.etc.mediapicker.R;
import li.etc.skywidget.cornerlayout.CornerFrameLayout;

import unnamed.Logger2;

public final class MpWidgetAlbumListLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View, because bind stores rootView without a cast.
   */
  public final View root;

  /**
   * Found by mp_album_recycler_layout, although the field is named albumListLayout.
   */
  public final CornerFrameLayout albumListLayout;

  public final RecyclerView albumRecyclerView;

  public final View maskView;

  private MpWidgetAlbumListLayoutBinding(View root,
      CornerFrameLayout albumListLayout, RecyclerView albumRecyclerView,
      View maskView) {
    this.root = root;
    this.albumListLayout = albumListLayout;
    this.albumRecyclerView = albumRecyclerView;
    this.maskView = maskView;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * The checks run in the order container, RecyclerView, mask. The first missing id wins, so a
   * root lacking all three is reported as mp_album_recycler_layout.
   */
  public static MpWidgetAlbumListLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mp_album_recycler_layout;
      CornerFrameLayout albumListLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumListLayout == null) {
        break missingId;
      }

      id = R.id.mp_album_recycler_view;
      RecyclerView albumRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (albumRecyclerView == null) {
        break missingId;
      }

      id = R.id.mp_mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      // No cast is applied, so this step cannot fail once the three lookups succeed.
      return new MpWidgetAlbumListLayoutBinding(rootView, albumListLayout, albumRecyclerView,
          maskView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.throwNpe("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /**
   * Unlike the other inflate methods, this one has no attach flag. A parent is required: null is
   * reported as parent, and null is returned only if Logger2.throwNpe comes back.
   */
  public static MpWidgetAlbumListLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      Logger2.throwNpe("parent");
      return null;
    }
    // The two-argument inflate with a non-null parent adds the inflated views to parent. bind then
    // searches parent, so the binding's root is the parent, not a new view.
    inflater.inflate(R.layout.mp_widget_album_list_layout, parent);
    return bind(parent);
  }
}
