/*
 * Binds a LinearLayout root by looking up twenty child IDs in a fixed order. Thirteen FrameLayouts
 * are stored in fields b through n, then seven views in word-named View fields. Only when every
 * lookup succeeds is the constructor called; the first null result is logged by its ID and bind
 * returns null. The getters expose the FrameLayout fields under readable names, and four fields
 * are each reachable through two getters.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeAiCharacterSharePanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout a;

  /**
   * Fields b through n are filled from the first thirteen lookups in bind, in the same letter
   * order as the constructor parameters.
   */
  @NonNull
  public final FrameLayout b;

  @NonNull
  public final FrameLayout c;

  @NonNull
  public final FrameLayout d;

  @NonNull
  public final FrameLayout e;

  @NonNull
  public final FrameLayout f;

  @NonNull
  public final FrameLayout g;

  @NonNull
  public final FrameLayout h;

  @NonNull
  public final FrameLayout i;

  @NonNull
  public final FrameLayout j;

  @NonNull
  public final FrameLayout k;

  @NonNull
  public final FrameLayout l;

  @NonNull
  public final FrameLayout m;

  @NonNull
  public final FrameLayout n;

  /**
   * These seven fields are typed as plain View, so a caller needing a subclass method has to cast;
   * no getter returns them.
   */
  @NonNull
  public final View moreView;

  @NonNull
  public final View reportView;

  @NonNull
  public final View dismissView;

  @NonNull
  public final View otherShareView;

  @NonNull
  public final View saveImageView;

  @NonNull
  public final View smsView;

  @NonNull
  public final View systemShareView;

  private IncludeAiCharacterSharePanelBinding(@NonNull LinearLayout a,
      @NonNull FrameLayout b, @NonNull FrameLayout c, @NonNull FrameLayout d,
      @NonNull FrameLayout e, @NonNull FrameLayout f, @NonNull FrameLayout g,
      @NonNull FrameLayout h, @NonNull FrameLayout i, @NonNull FrameLayout j,
      @NonNull FrameLayout k, @NonNull FrameLayout l, @NonNull FrameLayout m,
      @NonNull FrameLayout n, @NonNull View moreView, @NonNull View reportView, @NonNull View dismissView, @NonNull View otherShareView, @NonNull View saveImageView, @NonNull View smsView, @NonNull View systemShareView) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.moreView = moreView;
    this.reportView = reportView;
    this.dismissView = dismissView;
    this.otherShareView = otherShareView;
    this.saveImageView = saveImageView;
    this.smsView = smsView;
    this.systemShareView = systemShareView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return a;
  }

  @NonNull
  public static IncludeAiCharacterSharePanelBinding bind(@NonNull View view) {
    int id;
    // Lookups run top to bottom and the first null breaks out with id still holding that ID.
    // Example: a layout with every entry but sms_view passes the first eighteen lookups, breaks
    // with id == R.id.sms_view, and never searches system_share_view.
    missingId: {
      id = R.id.download_image_view;
      FrameLayout b = ViewBindings.findChildViewById(view, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.download_video_view;
      FrameLayout c = ViewBindings.findChildViewById(view, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.share_douyin_view;
      FrameLayout d = ViewBindings.findChildViewById(view, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.share_kuaishou_view;
      FrameLayout e = ViewBindings.findChildViewById(view, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.share_link_view;
      FrameLayout f = ViewBindings.findChildViewById(view, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.share_message_view;
      FrameLayout g = ViewBindings.findChildViewById(view, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.share_moment_view;
      FrameLayout h = ViewBindings.findChildViewById(view, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.share_pengyouquan_view;
      FrameLayout i = ViewBindings.findChildViewById(view, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.share_qq_view;
      FrameLayout j = ViewBindings.findChildViewById(view, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.share_qzone_view;
      FrameLayout k = ViewBindings.findChildViewById(view, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.share_weibo_view;
      FrameLayout l = ViewBindings.findChildViewById(view, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.share_weixin_view;
      FrameLayout m = ViewBindings.findChildViewById(view, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.share_xhs_view;
      FrameLayout n = ViewBindings.findChildViewById(view, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.more_view;
      View moreView = ViewBindings.findChildViewById(view, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.report_view;
      View reportView = ViewBindings.findChildViewById(view, id);
      if (reportView == null) {
        break missingId;
      }

      id = R.id.dismiss_view;
      View dismissView = ViewBindings.findChildViewById(view, id);
      if (dismissView == null) {
        break missingId;
      }

      id = R.id.other_share_view;
      View otherShareView = ViewBindings.findChildViewById(view, id);
      if (otherShareView == null) {
        break missingId;
      }

      id = R.id.save_image_view;
      View saveImageView = ViewBindings.findChildViewById(view, id);
      if (saveImageView == null) {
        break missingId;
      }

      id = R.id.sms_view;
      View smsView = ViewBindings.findChildViewById(view, id);
      if (smsView == null) {
        break missingId;
      }

      id = R.id.system_share_view;
      View systemShareView = ViewBindings.findChildViewById(view, id);
      if (systemShareView == null) {
        break missingId;
      }

      // The twenty views must be passed in the constructor's order. The cast throws
      // ClassCastException if the passed view is not a LinearLayout.
      return new IncludeAiCharacterSharePanelBinding((LinearLayout) view, b, c, d, e, f, g, h, i,
          j, k, l, m, n, moreView, reportView, dismissView, otherShareView, saveImageView, smsView, systemShareView);
    }
    // Reached only through a break; callers receive null instead of a binding and must check for
    // it.
    Logger2.i("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    return null;
  }

  /** Callers read m (share_weixin_view) under the name wechatView. */
  @NonNull
  public FrameLayout getWechatView() {
    return m;
  }

  /** Callers read i (share_pengyouquan_view) under the name momentsView. */
  @NonNull
  public FrameLayout getMomentsView() {
    return i;
  }

  /** Callers read n (share_xhs_view) under the name xhsView. */
  @NonNull
  public FrameLayout getXhsView() {
    return n;
  }

  /** Callers read d (share_douyin_view) under the name douyinView. */
  @NonNull
  public FrameLayout getDouyinView() {
    return d;
  }

  /** Callers read e (share_kuaishou_view) under the name kuaishouView. */
  @NonNull
  public FrameLayout getKuaishouView() {
    return e;
  }

  /** Callers read l (share_weibo_view) under the name weiboView. */
  @NonNull
  public FrameLayout getWeiboView() {
    return l;
  }

  /** Callers read j (share_qq_view) under the name qqView. */
  @NonNull
  public FrameLayout getQqView() {
    return j;
  }

  /** Callers read k (share_qzone_view) under the name qzoneView. */
  @NonNull
  public FrameLayout getQzoneView() {
    return k;
  }

  /** Callers read b (download_image_view) under the name downloadImageView. */
  @NonNull
  public FrameLayout getDownloadImageView() {
    return b;
  }

  /** Callers read c (download_video_view) under the name downloadVideoView. */
  @NonNull
  public FrameLayout getDownloadVideoView() {
    return c;
  }

  /** Callers read f (share_link_view) under the name copyLinkView. */
  @NonNull
  public FrameLayout getCopyLinkView() {
    return f;
  }

  /** Callers read m (share_weixin_view) under the name weixinView. */
  @NonNull
  public FrameLayout getWeixinView() {
    // Returns the same view as getWechatView. Setting a click listener through either getter sets
    // it on that one view.
    return m;
  }

  /** Callers read i (share_pengyouquan_view) under the name weixinCircleView. */
  @NonNull
  public FrameLayout getWeixinCircleView() {
    // Returns the same view as getMomentsView.
    return i;
  }

  /** Callers read d (share_douyin_view) under the name awemeView. */
  @NonNull
  public FrameLayout getAwemeView() {
    // Returns the same view as getDouyinView.
    return d;
  }

  /** Callers read k (share_qzone_view) under the name qqZoneView. */
  @NonNull
  public FrameLayout getQqZoneView() {
    // Returns the same view as getQzoneView.
    return k;
  }
}
