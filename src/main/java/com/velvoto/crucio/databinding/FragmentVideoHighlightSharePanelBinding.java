/*
 * Holds typed references to the share panel's child views so fragment code can reach them without
 * repeated lookups. The static bind method searches an already-inflated root for ten required
 * child IDs in a fixed order and stops at the first one that is absent. When every ID resolves,
 * bind wraps the root and the found views in a new instance whose final fields never change
 * afterwards. A missing ID is turned into its resource name and passed to Logger2.fail, and bind
 * returns null if that call returns.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentVideoHighlightSharePanelBinding implements ViewBinding {
  /**
   * The same object bind received, narrowed to LinearLayout; getRoot hands it back typed as View.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout cancelLayout;

  @NonNull
  public final AppCompatImageView cancelView;

  @NonNull
  public final FrameLayout downloadVideoView;

  @NonNull
  public final FrameLayout shareDouyinView;

  @NonNull
  public final FrameLayout shareKuaishouView;

  @NonNull
  public final FrameLayout shareMoreView;

  @NonNull
  public final FrameLayout shareQqView;

  @NonNull
  public final FrameLayout shareWeiboView;

  @NonNull
  public final FrameLayout shareWeixinView;

  @NonNull
  public final FrameLayout shareXhsView;

  /**
   * Private, so instances come only from bind, which has checked every view argument for null
   * before calling this.
   */
  private FragmentVideoHighlightSharePanelBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout cancelLayout, @NonNull AppCompatImageView cancelView,
      @NonNull FrameLayout downloadVideoView, @NonNull FrameLayout shareDouyinView,
      @NonNull FrameLayout shareKuaishouView, @NonNull FrameLayout shareMoreView,
      @NonNull FrameLayout shareQqView, @NonNull FrameLayout shareWeiboView,
      @NonNull FrameLayout shareWeixinView, @NonNull FrameLayout shareXhsView) {
    this.rootView = rootView;
    this.cancelLayout = cancelLayout;
    this.cancelView = cancelView;
    this.downloadVideoView = downloadVideoView;
    this.shareDouyinView = shareDouyinView;
    this.shareKuaishouView = shareKuaishouView;
    this.shareMoreView = shareMoreView;
    this.shareQqView = shareQqView;
    this.shareWeiboView = shareWeiboView;
    this.shareWeixinView = shareWeixinView;
    this.shareXhsView = shareXhsView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentVideoHighlightSharePanelBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the ID being
    // searched. For example, if share_qq_view is absent, the checks for cancel_layout through
    // share_more_view have passed, and id equals R.id.share_qq_view on the error path.
    missingId: {
      id = R.id.cancel_layout;
      // findChildViewById looks beneath each direct child of the root, not at the root itself, and
      // yields null when the root is not a ViewGroup, so a non-group root fails on this first
      // check.
      FrameLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.cancel_view;
      AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.download_video_view;
      FrameLayout downloadVideoView = ViewBindings.findChildViewById(rootView, id);
      if (downloadVideoView == null) {
        break missingId;
      }

      id = R.id.share_douyin_view;
      FrameLayout shareDouyinView = ViewBindings.findChildViewById(rootView, id);
      if (shareDouyinView == null) {
        break missingId;
      }

      id = R.id.share_kuaishou_view;
      FrameLayout shareKuaishouView = ViewBindings.findChildViewById(rootView, id);
      if (shareKuaishouView == null) {
        break missingId;
      }

      id = R.id.share_more_view;
      FrameLayout shareMoreView = ViewBindings.findChildViewById(rootView, id);
      if (shareMoreView == null) {
        break missingId;
      }

      id = R.id.share_qq_view;
      FrameLayout shareQqView = ViewBindings.findChildViewById(rootView, id);
      if (shareQqView == null) {
        break missingId;
      }

      id = R.id.share_weibo_view;
      FrameLayout shareWeiboView = ViewBindings.findChildViewById(rootView, id);
      if (shareWeiboView == null) {
        break missingId;
      }

      id = R.id.share_weixin_view;
      FrameLayout shareWeixinView = ViewBindings.findChildViewById(rootView, id);
      if (shareWeixinView == null) {
        break missingId;
      }

      id = R.id.share_xhs_view;
      FrameLayout shareXhsView = ViewBindings.findChildViewById(rootView, id);
      if (shareXhsView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the root
      // is a ViewGroup other than LinearLayout.
      return new FragmentVideoHighlightSharePanelBinding((LinearLayout) rootView, cancelLayout,
          cancelView, downloadVideoView, shareDouyinView, shareKuaishouView, shareMoreView,
          shareQqView, shareWeiboView, shareWeixinView, shareXhsView);
    }
    // getResourceName returns the package:type/entry form, so the message names the ID that
    // failed, ending for instance in id/share_qq_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if Logger2.fail returns normally, so callers must be ready for a null binding.
    return null;
  }
}
