/*
 * Gives typed access to the children of a share panel whose root is a LinearLayout. The static
 * bind method looks up every required child id below the given view in a fixed order. The first id
 * that finds nothing stops the search, its resource name goes to Logger2.i, and bind returns null.
 * When all ids resolve, the results go to the private constructor, which keeps the FrameLayout
 * containers and the standalone views but drops most of the SkyStateImageView children it is
 * handed. The extra getters return existing fields under other names, so one view can be reached
 * through a field and through one or two getters.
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

import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class IncludeStorySharePanelBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns this same instance.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The FrameLayout fields from here through xhsView each hold the container found under a *_view
   * id. The matching *_image child is required by bind but is not kept, so it is not reachable
   * through this binding.
   */
  @NonNull
  public final FrameLayout downloadView;

  @NonNull
  public final FrameLayout douyinView;

  @NonNull
  public final FrameLayout dubbingVideoView;

  @NonNull
  public final FrameLayout kuaishouView;

  @NonNull
  public final FrameLayout linkView;

  @NonNull
  public final FrameLayout messageView;

  @NonNull
  public final FrameLayout momentView;

  @NonNull
  public final FrameLayout pengyouquanView;

  @NonNull
  public final FrameLayout qqView;

  @NonNull
  public final FrameLayout qzoneView;

  @NonNull
  public final FrameLayout weiboView;

  @NonNull
  public final FrameLayout weixinView;

  @NonNull
  public final FrameLayout xhsView;

  /**
   * The one under save_view is the only SkyStateImageView that is stored, so it is the only image
   * reachable directly from this binding.
   */
  @NonNull
  public final SkyStateImageView saveView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final AppCompatImageView closeView;

  /**
   * The last five fields are typed as plain View, so bind accepts any view class under their ids
   * and callers get only View methods without a cast.
   */
  @NonNull
  public final View shareVideoView;

  @NonNull
  public final View sharePosterView;

  @NonNull
  public final View shareRecordView;

  @NonNull
  public final View imageShareView;

  @NonNull
  public final View imageLinkView;

  /**
   * Parameters arrive in the exact order bind passes them. The thirteen image parameters from
   * downloadImage through xhsImage are accepted but never assigned to a field.
   */
  private IncludeStorySharePanelBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateImageView downloadImage, @NonNull FrameLayout downloadView,
      @NonNull SkyStateImageView douyinImage, @NonNull FrameLayout douyinView,
      @NonNull SkyStateImageView dubbingVideoImage, @NonNull FrameLayout dubbingVideoView,
      @NonNull SkyStateImageView kuaishouImage, @NonNull FrameLayout kuaishouView,
      @NonNull SkyStateImageView linkImage, @NonNull FrameLayout linkView,
      @NonNull SkyStateImageView messageImage, @NonNull FrameLayout messageView,
      @NonNull SkyStateImageView momentImage, @NonNull FrameLayout momentView,
      @NonNull SkyStateImageView pengyouquanImage, @NonNull FrameLayout pengyouquanView,
      @NonNull SkyStateImageView qqImage, @NonNull FrameLayout qqView,
      @NonNull SkyStateImageView qzoneImage, @NonNull FrameLayout qzoneView,
      @NonNull SkyStateImageView weiboImage, @NonNull FrameLayout weiboView,
      @NonNull SkyStateImageView weixinImage, @NonNull FrameLayout weixinView,
      @NonNull SkyStateImageView xhsImage, @NonNull FrameLayout xhsView, @NonNull SkyStateImageView saveView, @NonNull AppCompatImageView moreView, @NonNull AppCompatImageView closeView, @NonNull View shareVideoView, @NonNull View sharePosterView, @NonNull View shareRecordView, @NonNull View imageShareView, @NonNull View imageLinkView) {
    this.rootView = rootView;
    this.downloadView = downloadView;
    this.douyinView = douyinView;
    this.dubbingVideoView = dubbingVideoView;
    this.kuaishouView = kuaishouView;
    this.linkView = linkView;
    this.messageView = messageView;
    this.momentView = momentView;
    this.pengyouquanView = pengyouquanView;
    this.qqView = qqView;
    this.qzoneView = qzoneView;
    this.weiboView = weiboView;
    this.weixinView = weixinView;
    this.xhsView = xhsView;
    this.saveView = saveView;
    this.moreView = moreView;
    this.closeView = closeView;
    this.shareVideoView = shareVideoView;
    this.sharePosterView = sharePosterView;
    this.shareRecordView = shareRecordView;
    this.imageShareView = imageShareView;
    this.imageLinkView = imageLinkView;
  }

  /**
   * Returns the root set by bind, which is the same view object that was passed in, not one of its
   * children.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Resolves every child by id and either builds a binding or returns null; it inflates nothing,
   * so view must already contain the panel's views. Example: if share_qq_image is absent, the
   * sixteen lookups before it succeed, id is left at R.id.share_qq_image, control breaks out, and
   * that id's resource name is logged.
   */
  @NonNull
  public static IncludeStorySharePanelBinding bind(@NonNull View view) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Every failed lookup breaks out of this block, skipping the constructor call; the block
    // itself always ends in a return when nothing breaks.
    missingId: {
      id = R.id.download_image;
      // findChildViewById searches below view and returns null when no descendant has the id. Its
      // generic result is cast at this assignment, so a view of another class under the same id
      // throws ClassCastException rather than taking the null branch.
      SkyStateImageView downloadImage = ViewBindings.findChildViewById(view, id);
      if (downloadImage == null) {
        break missingId;
      }

      // download_view is requested as a FrameLayout here; getImageDownloadView returns the same
      // object.
      id = R.id.download_view;
      FrameLayout downloadView = ViewBindings.findChildViewById(view, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.share_douyin_image;
      SkyStateImageView douyinImage = ViewBindings.findChildViewById(view, id);
      if (douyinImage == null) {
        break missingId;
      }

      id = R.id.share_douyin_view;
      FrameLayout douyinView = ViewBindings.findChildViewById(view, id);
      if (douyinView == null) {
        break missingId;
      }

      id = R.id.share_dubbing_video_image;
      SkyStateImageView dubbingVideoImage = ViewBindings.findChildViewById(view, id);
      if (dubbingVideoImage == null) {
        break missingId;
      }

      id = R.id.share_dubbing_video_view;
      FrameLayout dubbingVideoView = ViewBindings.findChildViewById(view, id);
      if (dubbingVideoView == null) {
        break missingId;
      }

      id = R.id.share_kuaishou_image;
      SkyStateImageView kuaishouImage = ViewBindings.findChildViewById(view, id);
      if (kuaishouImage == null) {
        break missingId;
      }

      id = R.id.share_kuaishou_view;
      FrameLayout kuaishouView = ViewBindings.findChildViewById(view, id);
      if (kuaishouView == null) {
        break missingId;
      }

      id = R.id.share_link_image;
      SkyStateImageView linkImage = ViewBindings.findChildViewById(view, id);
      if (linkImage == null) {
        break missingId;
      }

      id = R.id.share_link_view;
      FrameLayout linkView = ViewBindings.findChildViewById(view, id);
      if (linkView == null) {
        break missingId;
      }

      id = R.id.share_message_image;
      SkyStateImageView messageImage = ViewBindings.findChildViewById(view, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.share_message_view;
      FrameLayout messageView = ViewBindings.findChildViewById(view, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.share_moment_image;
      SkyStateImageView momentImage = ViewBindings.findChildViewById(view, id);
      if (momentImage == null) {
        break missingId;
      }

      id = R.id.share_moment_view;
      FrameLayout momentView = ViewBindings.findChildViewById(view, id);
      if (momentView == null) {
        break missingId;
      }

      id = R.id.share_pengyouquan_image;
      SkyStateImageView pengyouquanImage = ViewBindings.findChildViewById(view, id);
      if (pengyouquanImage == null) {
        break missingId;
      }

      id = R.id.share_pengyouquan_view;
      FrameLayout pengyouquanView = ViewBindings.findChildViewById(view, id);
      if (pengyouquanView == null) {
        break missingId;
      }

      id = R.id.share_qq_image;
      SkyStateImageView qqImage = ViewBindings.findChildViewById(view, id);
      if (qqImage == null) {
        break missingId;
      }

      id = R.id.share_qq_view;
      FrameLayout qqView = ViewBindings.findChildViewById(view, id);
      if (qqView == null) {
        break missingId;
      }

      id = R.id.share_qzone_image;
      SkyStateImageView qzoneImage = ViewBindings.findChildViewById(view, id);
      if (qzoneImage == null) {
        break missingId;
      }

      id = R.id.share_qzone_view;
      FrameLayout qzoneView = ViewBindings.findChildViewById(view, id);
      if (qzoneView == null) {
        break missingId;
      }

      id = R.id.share_weibo_image;
      SkyStateImageView weiboImage = ViewBindings.findChildViewById(view, id);
      if (weiboImage == null) {
        break missingId;
      }

      id = R.id.share_weibo_view;
      FrameLayout weiboView = ViewBindings.findChildViewById(view, id);
      if (weiboView == null) {
        break missingId;
      }

      id = R.id.share_weixin_image;
      SkyStateImageView weixinImage = ViewBindings.findChildViewById(view, id);
      if (weixinImage == null) {
        break missingId;
      }

      id = R.id.share_weixin_view;
      FrameLayout weixinView = ViewBindings.findChildViewById(view, id);
      if (weixinView == null) {
        break missingId;
      }

      id = R.id.share_xhs_image;
      SkyStateImageView xhsImage = ViewBindings.findChildViewById(view, id);
      if (xhsImage == null) {
        break missingId;
      }

      id = R.id.share_xhs_view;
      FrameLayout xhsView = ViewBindings.findChildViewById(view, id);
      if (xhsView == null) {
        break missingId;
      }

      // save_view is looked up directly as the SkyStateImageView itself, with no container lookup
      // beside it.
      id = R.id.save_view;
      SkyStateImageView saveView = ViewBindings.findChildViewById(view, id);
      if (saveView == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(view, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(view, id);
      if (closeView == null) {
        break missingId;
      }

      // These five lookups request plain View, so only the presence of each id is checked.
      id = R.id.share_video_view;
      View shareVideoView = ViewBindings.findChildViewById(view, id);
      if (shareVideoView == null) {
        break missingId;
      }

      id = R.id.share_poster_view;
      View sharePosterView = ViewBindings.findChildViewById(view, id);
      if (sharePosterView == null) {
        break missingId;
      }

      id = R.id.share_record_view;
      View shareRecordView = ViewBindings.findChildViewById(view, id);
      if (shareRecordView == null) {
        break missingId;
      }

      id = R.id.image_share_view;
      View imageShareView = ViewBindings.findChildViewById(view, id);
      if (imageShareView == null) {
        break missingId;
      }

      id = R.id.image_link_view;
      View imageLinkView = ViewBindings.findChildViewById(view, id);
      if (imageLinkView == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a LinearLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new IncludeStorySharePanelBinding((LinearLayout) view, downloadImage, downloadView,
          douyinImage, douyinView, dubbingVideoImage, dubbingVideoView, kuaishouImage,
          kuaishouView, linkImage, linkView, messageImage, messageView, momentImage, momentView,
          pengyouquanImage, pengyouquanView, qqImage, qqView, qzoneImage, qzoneView, weiboImage,
          weiboView, weixinImage, weixinView, xhsImage, xhsView, saveView, moreView, closeView, shareVideoView, sharePosterView, shareRecordView, imageShareView, imageLinkView);
    }
    // Reached only through a break, with id naming the first child that was not found;
    // getResourceName turns it into a package:type/entry string for the message.
    String missingId = view.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Callers must check for null, since a layout missing any one of the required ids yields no
    // binding at all.
    return null;
  }

  /** Callers read weiboView under the name shareWeiboView. */
  @NonNull
  public FrameLayout getShareWeiboView() {
    return weiboView;
  }

  /** Callers read douyinView under the name shareDouyinView. */
  @NonNull
  public FrameLayout getShareDouyinView() {
    return douyinView;
  }

  /** Callers read downloadView under the name imageDownloadView. */
  @NonNull
  public FrameLayout getImageDownloadView() {
    return downloadView;
  }

  /** Callers read weixinView under the name shareWechatView. */
  @NonNull
  public FrameLayout getShareWechatView() {
    return weixinView;
  }

  /** Callers read pengyouquanView under the name shareTimelineView. */
  @NonNull
  public FrameLayout getShareTimelineView() {
    return pengyouquanView;
  }

  /** Callers read kuaishouView under the name shareKwaiView. */
  @NonNull
  public FrameLayout getShareKwaiView() {
    return kuaishouView;
  }

  /** Callers read qqView under the name shareQqView. */
  @NonNull
  public FrameLayout getShareQqView() {
    return qqView;
  }

  /** Callers read xhsView under the name shareRedView. */
  @NonNull
  public FrameLayout getShareRedView() {
    return xhsView;
  }

  /** Callers read dubbingVideoView under the name shareDubbingVideoView. */
  @NonNull
  public FrameLayout getShareDubbingVideoView() {
    return dubbingVideoView;
  }

  /** Callers read weixinView under the name wechatView. */
  @NonNull
  public FrameLayout getWechatView() {
    // Returns the same object as getShareWechatView, so anything set through either getter affects
    // one view.
    return weixinView;
  }

  /** Callers read pengyouquanView under the name wechatFriendsView. */
  @NonNull
  public FrameLayout getWechatFriendsView() {
    // Same object as getShareTimelineView; both return pengyouquanView.
    return pengyouquanView;
  }

  /** Callers read qzoneView under the name qqSpaceView. */
  @NonNull
  public FrameLayout getQqSpaceView() {
    return qzoneView;
  }

  /** Callers read dubbingVideoView under the name shareDubbingView. */
  @NonNull
  public FrameLayout getShareDubbingView() {
    // Same object as getShareDubbingVideoView; both return the field dubbingVideoView.
    return dubbingVideoView;
  }
}
