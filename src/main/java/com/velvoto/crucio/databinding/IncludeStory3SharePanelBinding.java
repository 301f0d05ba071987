/*
 * Binds a LinearLayout panel of ten tappable entries: a download entry plus nine share entries.
 * Each entry is a FrameLayout container with a SkyStateImageView image child, both with fixed IDs.
 * bind looks up each entry's image, then its container, and stops at the first ID it can't find,
 * returning null. On success the constructor receives all twenty views plus the root. Only root
 * and the ten containers are assigned to fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class IncludeStory3SharePanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Container for the download entry; bind also requires download_image to exist for the panel to
   * bind.
   */
  @NonNull
  public final FrameLayout downloadView;

  @NonNull
  public final FrameLayout shareDouyinView;

  @NonNull
  public final FrameLayout shareKuaishouView;

  @NonNull
  public final FrameLayout shareLinkView;

  @NonNull
  public final FrameLayout sharePengyouquanView;

  @NonNull
  public final FrameLayout shareQqView;

  @NonNull
  public final FrameLayout shareQzoneView;

  @NonNull
  public final FrameLayout shareWeiboView;

  @NonNull
  public final FrameLayout shareWeixinView;

  @NonNull
  public final FrameLayout shareXhsView;

  /**
   * Takes image and container in pairs, image first, in the same order bind finds them. Only the
   * containers are assigned below.
   */
  private IncludeStory3SharePanelBinding(@NonNull LinearLayout root,
      @NonNull SkyStateImageView downloadImage, @NonNull FrameLayout downloadView,
      @NonNull SkyStateImageView shareDouyinImage, @NonNull FrameLayout shareDouyinView,
      @NonNull SkyStateImageView shareKuaishouImage, @NonNull FrameLayout shareKuaishouView,
      @NonNull SkyStateImageView shareLinkImage, @NonNull FrameLayout shareLinkView,
      @NonNull SkyStateImageView sharePengyouquanImage, @NonNull FrameLayout sharePengyouquanView,
      @NonNull SkyStateImageView shareQqImage, @NonNull FrameLayout shareQqView,
      @NonNull SkyStateImageView shareQzoneImage, @NonNull FrameLayout shareQzoneView,
      @NonNull SkyStateImageView shareWeiboImage, @NonNull FrameLayout shareWeiboView,
      @NonNull SkyStateImageView shareWeixinImage, @NonNull FrameLayout shareWeixinView,
      @NonNull SkyStateImageView shareXhsImage, @NonNull FrameLayout shareXhsView) {
    // root is the LinearLayout that bind cast from its argument.
    this.root = root;
    this.downloadView = downloadView;
    this.shareDouyinView = shareDouyinView;
    this.shareKuaishouView = shareKuaishouView;
    this.shareLinkView = shareLinkView;
    this.sharePengyouquanView = sharePengyouquanView;
    this.shareQqView = shareQqView;
    this.shareQzoneView = shareQzoneView;
    this.shareWeiboView = shareWeiboView;
    this.shareWeixinView = shareWeixinView;
    this.shareXhsView = shareXhsView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Twenty lookups, two per entry. For example, with share_link_image missing, the search stops
   * there and id is R.id.share_link_image. No later entry is then checked.
   */
  public static IncludeStory3SharePanelBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // An image lookup fails the bind exactly as a container lookup does.
      id = R.id.download_image;
      SkyStateImageView downloadImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.download_view;
      FrameLayout downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.share_douyin_image;
      SkyStateImageView shareDouyinImage = ViewBindings.findChildViewById(rootView, id);
      if (shareDouyinImage == null) {
        break missingId;
      }

      id = R.id.share_douyin_view;
      FrameLayout shareDouyinView = ViewBindings.findChildViewById(rootView, id);
      if (shareDouyinView == null) {
        break missingId;
      }

      id = R.id.share_kuaishou_image;
      SkyStateImageView shareKuaishouImage = ViewBindings.findChildViewById(rootView, id);
      if (shareKuaishouImage == null) {
        break missingId;
      }

      id = R.id.share_kuaishou_view;
      FrameLayout shareKuaishouView = ViewBindings.findChildViewById(rootView, id);
      if (shareKuaishouView == null) {
        break missingId;
      }

      id = R.id.share_link_image;
      SkyStateImageView shareLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkImage == null) {
        break missingId;
      }

      id = R.id.share_link_view;
      FrameLayout shareLinkView = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkView == null) {
        break missingId;
      }

      id = R.id.share_pengyouquan_image;
      SkyStateImageView sharePengyouquanImage = ViewBindings.findChildViewById(rootView, id);
      if (sharePengyouquanImage == null) {
        break missingId;
      }

      id = R.id.share_pengyouquan_view;
      FrameLayout sharePengyouquanView = ViewBindings.findChildViewById(rootView, id);
      if (sharePengyouquanView == null) {
        break missingId;
      }

      id = R.id.share_qq_image;
      SkyStateImageView shareQqImage = ViewBindings.findChildViewById(rootView, id);
      if (shareQqImage == null) {
        break missingId;
      }

      id = R.id.share_qq_view;
      FrameLayout shareQqView = ViewBindings.findChildViewById(rootView, id);
      if (shareQqView == null) {
        break missingId;
      }

      id = R.id.share_qzone_image;
      SkyStateImageView shareQzoneImage = ViewBindings.findChildViewById(rootView, id);
      if (shareQzoneImage == null) {
        break missingId;
      }

      id = R.id.share_qzone_view;
      FrameLayout shareQzoneView = ViewBindings.findChildViewById(rootView, id);
      if (shareQzoneView == null) {
        break missingId;
      }

      id = R.id.share_weibo_image;
      SkyStateImageView shareWeiboImage = ViewBindings.findChildViewById(rootView, id);
      if (shareWeiboImage == null) {
        break missingId;
      }

      id = R.id.share_weibo_view;
      FrameLayout shareWeiboView = ViewBindings.findChildViewById(rootView, id);
      if (shareWeiboView == null) {
        break missingId;
      }

      id = R.id.share_weixin_image;
      SkyStateImageView shareWeixinImage = ViewBindings.findChildViewById(rootView, id);
      if (shareWeixinImage == null) {
        break missingId;
      }

      id = R.id.share_weixin_view;
      FrameLayout shareWeixinView = ViewBindings.findChildViewById(rootView, id);
      if (shareWeixinView == null) {
        break missingId;
      }

      id = R.id.share_xhs_image;
      SkyStateImageView shareXhsImage = ViewBindings.findChildViewById(rootView, id);
      if (shareXhsImage == null) {
        break missingId;
      }

      id = R.id.share_xhs_view;
      FrameLayout shareXhsView = ViewBindings.findChildViewById(rootView, id);
      if (shareXhsView == null) {
        break missingId;
      }

      // Each image must sit right before its container here. A swap between two FrameLayouts or
      // two images would compile and put the wrong view in a field.
      return new IncludeStory3SharePanelBinding((LinearLayout) rootView, downloadImage, downloadView,
          shareDouyinImage, shareDouyinView, shareKuaishouImage, shareKuaishouView, shareLinkImage,
          shareLinkView, sharePengyouquanImage, sharePengyouquanView, shareQqImage, shareQqView,
          shareQzoneImage, shareQzoneView, shareWeiboImage, shareWeiboView, shareWeixinImage,
          shareWeixinView, shareXhsImage, shareXhsView);
    }
    // Shared error path for all twenty lookups; id names whichever one failed first.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
