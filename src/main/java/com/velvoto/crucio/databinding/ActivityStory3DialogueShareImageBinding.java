/*
 * Gives typed, final references to the views of a share-image screen whose root is a LinearLayout,
 * so callers reach them without repeated lookups. The static bind method is the only way to build
 * an instance. It looks up each required child by resource ID in a fixed order and wraps the
 * story_bottom_layout subtree in its own binding. It calls the private constructor only after
 * every lookup has succeeded, and otherwise reports that ID's name through Logger2.fail. getRoot,
 * getRootLayout and getShareContentLayout return views already held in fields, without searching
 * again.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class ActivityStory3DialogueShareImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout cancelLayout;

  @NonNull
  public final AppCompatImageView cancelView;

  @NonNull
  public final RecyclerView dialogRecyclerView;

  @NonNull
  public final FrameLayout downloadView;

  @NonNull
  public final RecyclerView recyclerView;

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

  /**
   * A nested binding rather than a view: bind builds it from the child with ID
   * story_bottom_layout, so views inside that included layout are reached through it.
   */
  @NonNull
  public final LayoutStoryScreenshotWatermarkDaynightBinding storyBottomLayout;

  @NonNull
  public final ImageView triangleView;

  @NonNull
  public final LinearLayout viewGroup;

  /**
   * Typed as plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View content;

  /**
   * Private so that instances come only from bind, which has found every argument before this
   * runs.
   */
  private ActivityStory3DialogueShareImageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull FrameLayout cancelLayout,
      @NonNull AppCompatImageView cancelView, @NonNull RecyclerView dialogRecyclerView,
      @NonNull SkyStateImageView downloadImage, @NonNull FrameLayout downloadView,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
      @NonNull SkyStateImageView sharePengyouquanImage,
      @NonNull FrameLayout sharePengyouquanView, @NonNull SkyStateImageView shareQqImage,
      @NonNull FrameLayout shareQqView, @NonNull SkyStateImageView shareQzoneImage,
      @NonNull FrameLayout shareQzoneView, @NonNull SkyStateImageView shareWeiboImage,
      @NonNull FrameLayout shareWeiboView, @NonNull SkyStateImageView shareWeixinImage,
      @NonNull FrameLayout shareWeixinView,
      @NonNull LayoutStoryScreenshotWatermarkDaynightBinding storyBottomLayout,
      @NonNull ImageView triangleView, @NonNull LinearLayout viewGroup, @NonNull View content) {
    this.rootView = rootView;
    this.cancelLayout = cancelLayout;
    this.cancelView = cancelView;
    this.dialogRecyclerView = dialogRecyclerView;
    this.downloadView = downloadView;
    this.recyclerView = recyclerView;
    this.sharePengyouquanView = sharePengyouquanView;
    this.shareQqView = shareQqView;
    this.shareQzoneView = shareQzoneView;
    this.shareWeiboView = shareWeiboView;
    this.shareWeixinView = shareWeixinView;
    this.storyBottomLayout = storyBottomLayout;
    this.triangleView = triangleView;
    this.viewGroup = viewGroup;
    this.content = content;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns a binding only when every required ID is found below rootView.
   * ViewBindings.findChildViewById searches the root's descendants, so the root itself never
   * matches an ID. Besides the IDs stored in fields, bottom_layout, download_image, scroll_view
   * and the five share_*_image IDs must also be present, or binding fails.
   */
  public static ActivityStory3DialogueShareImageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to report its ID.
    int id;
    // id is declared before this labeled block so the failure code after it can read the last ID
    // tried. A break skips the return inside the block, so if cancel_view is absent, control
    // arrives there with id equal to R.id.cancel_view.
    missingId: {
      // Lookups run top to bottom and stop at the first null, so when several views are missing
      // only the earliest in this order is reported.
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel_layout;
      FrameLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.cancel_view;
      AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.dialog_recycler_view;
      RecyclerView dialogRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecyclerView == null) {
        break missingId;
      }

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

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.story_bottom_layout;
      // Looked up as plain View because the field stores its binding class, not a view subclass.
      View storyBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyBottomLayout == null) {
        break missingId;
      }
      // The nested bind runs here, before triangle_view is looked up, using the included layout's
      // root as its starting view.
      LayoutStoryScreenshotWatermarkDaynightBinding binding_storyBottomLayout = LayoutStoryScreenshotWatermarkDaynightBinding.bind(storyBottomLayout);

      id = R.id.triangle_view;
      ImageView triangleView = ViewBindings.findChildViewById(rootView, id);
      if (triangleView == null) {
        break missingId;
      }

      id = R.id.view_group;
      LinearLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast is the last step, so a root of the wrong type is only detected after all IDs are
      // found. It then fails with ClassCastException rather than a missing-ID report.
      return new ActivityStory3DialogueShareImageBinding((LinearLayout) rootView, bottomLayout,
          cancelLayout, cancelView, dialogRecyclerView, downloadImage, downloadView, recyclerView,
          scrollView, sharePengyouquanImage, sharePengyouquanView, shareQqImage, shareQqView,
          shareQzoneImage, shareQzoneView, shareWeiboImage, shareWeiboView, shareWeixinImage,
          shareWeixinView, binding_storyBottomLayout, triangleView, viewGroup, content);
    }
    // Resources.getResourceName turns the int ID into a package:type/entry string, so the message
    // names a layout ID, such as one ending in id/cancel_view, rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if Logger2.fail returns. bind carries no @NonNull, so callers that continue
    // past a failure see null.
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public LinearLayout getRootLayout() {
    // Same object as the rootView field and getRoot, but typed as LinearLayout so no cast is
    // needed.
    return rootView;
  }

  /** Callers read viewGroup under the name shareContentLayout. */
  @NonNull
  public LinearLayout getShareContentLayout() {
    // Returns the view found under R.id.view_group; no lookup happens here.
    return viewGroup;
  }
}
