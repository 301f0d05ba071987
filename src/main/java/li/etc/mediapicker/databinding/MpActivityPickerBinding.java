/*
 * Binds the picker screen's view tree, rooted at a RelativeLayout, into one object with a final
 * field for each required child, so callers reach those views without repeating lookups. The
 * static bind method looks up eleven child ids in a fixed order and stops at the first one that is
 * not found. It builds an instance through the private constructor only when every lookup
 * succeeds. On failure it turns the last id it tried into its resource name and passes a message
 * naming it to Logger2.throwNpe.
 */
package li.etc.mediapicker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import li.etc.mediapicker.R;
import li.etc.mediapicker.widget.AlbumListLayout;
import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class MpActivityPickerBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout; getRoot returns it with that narrower type
   * instead of plain View.
   */
  public final RelativeLayout root;

  public final AlbumListLayout albumListLayout;

  public final FrameLayout bottomBar;

  public final SkyStateButton multiPreviewView;

  public final SkyStateButton confirmView;

  public final TextView emptyView;

  public final FrameLayout fragmentContainer;

  public final RecyclerView recyclerView;

  public final MaterialToolbar toolbar;

  public final TextView toolbarAlbumTitle;

  public final AppCompatImageView toolbarTitleArrow;

  public final LinearLayout toolbarTitleLayout;

  /**
   * The constructor is private, so within this class bind is the only path that creates an
   * instance, and it passes only lookups that did not return null.
   */
  private MpActivityPickerBinding(RelativeLayout root, AlbumListLayout albumListLayout,
      FrameLayout bottomBar, SkyStateButton multiPreviewView,
      SkyStateButton confirmView, TextView emptyView,
      FrameLayout fragmentContainer, RecyclerView recyclerView,
      MaterialToolbar toolbar, TextView toolbarAlbumTitle,
      AppCompatImageView toolbarTitleArrow, LinearLayout toolbarTitleLayout) {
    this.root = root;
    this.albumListLayout = albumListLayout;
    this.bottomBar = bottomBar;
    this.multiPreviewView = multiPreviewView;
    this.confirmView = confirmView;
    this.emptyView = emptyView;
    this.fragmentContainer = fragmentContainer;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarAlbumTitle = toolbarAlbumTitle;
    this.toolbarTitleArrow = toolbarTitleArrow;
    this.toolbarTitleLayout = toolbarTitleLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * id is assigned before each lookup so that, after a break, it still holds the id that failed.
   * For example, if mp_toolbar is absent, the seven earlier lookups succeed, id equals
   * R.id.mp_toolbar, and the error message names that resource. Lookups go through
   * ViewBindings.findChildViewById, which searches the children of rootView.
   */
  public static MpActivityPickerBinding bind(View rootView) {
    int id;
    // A break from this labeled block skips the return at its end and lands on the error path
    // below. The block cannot end normally, because its last statement returns.
    missingId: {
      id = R.id.mp_album_list_layout;
      AlbumListLayout albumListLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumListLayout == null) {
        break missingId;
      }

      id = R.id.mp_bottom_bar;
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.mp_bottom_multi_preview_view;
      SkyStateButton multiPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (multiPreviewView == null) {
        break missingId;
      }

      id = R.id.mp_confirm_view;
      SkyStateButton confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      id = R.id.mp_empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.mp_fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.mp_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.mp_toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.mp_toolbar_album_title;
      TextView toolbarAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAlbumTitle == null) {
        break missingId;
      }

      id = R.id.mp_toolbar_title_arrow;
      AppCompatImageView toolbarTitleArrow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleArrow == null) {
        break missingId;
      }

      id = R.id.mp_toolbar_title_layout;
      LinearLayout toolbarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleLayout == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a RelativeLayout; any other type throws
      // ClassCastException even when every child was found.
      return new MpActivityPickerBinding((RelativeLayout) rootView, albumListLayout, bottomBar,
          multiPreviewView, confirmView, emptyView, fragmentContainer, recyclerView, toolbar,
          toolbarAlbumTitle, toolbarTitleArrow, toolbarTitleLayout);
    }
    // getResourceName gives the id's full package:type/entry name, which makes the message
    // readable instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.throwNpe("Missing required view with ID: ".concat(missingId));
    // This runs only if Logger2.throwNpe returns, and then the caller gets null instead of a
    // binding.
    return null;
  }
}
