/*
 * Binds a horizontal share panel made of ten targets: a download entry and nine share
 * destinations. Each target is a FrameLayout container holding a SkyStateImageView. bind checks
 * that both the image and the container exist for every target, which is twenty lookups in all,
 * and then builds an immutable binding. The binding exposes the root and the ten containers. If
 * any lookup fails, the missing resource name is logged and null is returned, so callers must
 * handle a null binding.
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

/**
 * The only way to create this class is through bind, since the constructor is private.
 */
public final class IncludeAiifCollectionSharePanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the container for the download target. Its SkyStateImageView child is found during
   * bind, but only the container is kept as a field.
   */
  @NonNull
  public final FrameLayout downloadView;

  /**
   * Each share target has a field like this one, named after its destination and holding the
   * container rather than its image.
   */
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
   * The constructor takes the image and container for each target as interleaved pairs, matching
   * the order of the lookups in bind. Only the root and the FrameLayout arguments are assigned to
   * fields.
   */
  private IncludeAiifCollectionSharePanelBinding(@NonNull LinearLayout rootView,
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
    // Ten container fields plus the root are set here, all of them final.
    this.rootView = rootView;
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
    return rootView;
  }

  /**
   * Each target is checked as an image lookup followed by its container lookup. A panel lacking
   * either part of any target therefore yields null. The root must be a LinearLayout for the final
   * cast to succeed.
   */
  public static IncludeAiifCollectionSharePanelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stops at the first missing child, leaving its id in `id`.
    missingId: {
      // The download pair is checked first, so a panel missing both download_image and a share
      // image reports download_image.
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

      // From here the share targets follow in a fixed order. Rearranging these blocks only changes
      // which id gets logged when several are missing.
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

      // This is the last of the twenty required lookups; passing it means every target has both
      // parts.
      id = R.id.share_xhs_view;
      FrameLayout shareXhsView = ViewBindings.findChildViewById(rootView, id);
      if (shareXhsView == null) {
        break missingId;
      }

      // The arguments alternate between image and container, exactly as the constructor parameters
      // expect. Swapping two of them still compiles when their types match, but it would bind the
      // wrong view.
      return new IncludeAiifCollectionSharePanelBinding((LinearLayout) rootView, downloadImage,
          downloadView, shareDouyinImage, shareDouyinView, shareKuaishouImage, shareKuaishouView,
          shareLinkImage, shareLinkView, sharePengyouquanImage, sharePengyouquanView, shareQqImage,
          shareQqView, shareQzoneImage, shareQzoneView, shareWeiboImage, shareWeiboView,
          shareWeixinImage, shareWeixinView, shareXhsImage, shareXhsView);
    }
    // This runs only after a break. The name logged is the id of the first missing view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // A null return tells the caller that the bind failed and that no fields are available.
    return null;
  }
}
