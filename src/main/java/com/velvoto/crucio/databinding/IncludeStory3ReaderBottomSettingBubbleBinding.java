/*
 * Binds the bubble-style setting block: a LinearLayout with a title button, an inner bubble layout
 * and two option pairs, each an ImageView icon with a SkyStateButton label. bind looks up the six
 * children in order and builds the binding only if all exist. Otherwise it logs the first missing
 * id and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeStory3ReaderBottomSettingBubbleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bubbleLayout;

  @NonNull
  public final SkyStateButton qqTextView;

  @NonNull
  public final ImageView qqView;

  @NonNull
  public final SkyStateButton titleView;

  @NonNull
  public final SkyStateButton weixinTextView;

  @NonNull
  public final ImageView weixinView;

  private IncludeStory3ReaderBottomSettingBubbleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bubbleLayout, @NonNull SkyStateButton qqTextView,
      @NonNull ImageView qqView, @NonNull SkyStateButton titleView,
      @NonNull SkyStateButton weixinTextView, @NonNull ImageView weixinView) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.qqTextView = qqTextView;
    this.qqView = qqView;
    this.titleView = titleView;
    this.weixinTextView = weixinTextView;
    this.weixinView = weixinView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Resource ids carry a bubble_ prefix that the field names drop. For example, bubble_layout_view
   * is stored as bubbleLayout and bubble_qq_text_view as qqTextView, so searching layout resources
   * for a field name will not match.
   */
  public static IncludeStory3ReaderBottomSettingBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bubble_layout_view;
      LinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.bubble_qq_text_view;
      SkyStateButton qqTextView = ViewBindings.findChildViewById(rootView, id);
      if (qqTextView == null) {
        break missingId;
      }

      id = R.id.bubble_qq_view;
      ImageView qqView = ViewBindings.findChildViewById(rootView, id);
      if (qqView == null) {
        break missingId;
      }

      id = R.id.bubble_title_view;
      SkyStateButton titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.bubble_weixin_text_view;
      SkyStateButton weixinTextView = ViewBindings.findChildViewById(rootView, id);
      if (weixinTextView == null) {
        break missingId;
      }

      id = R.id.bubble_weixin_view;
      ImageView weixinView = ViewBindings.findChildViewById(rootView, id);
      if (weixinView == null) {
        break missingId;
      }

      // qqTextView, titleView and weixinTextView are all SkyStateButton, so their argument
      // positions must match the constructor or the fields will point at the wrong views without
      // any error.
      return new IncludeStory3ReaderBottomSettingBubbleBinding((LinearLayout) rootView, bubbleLayout,
          qqTextView, qqView, titleView, weixinTextView, weixinView);
    }
    // For example, a layout missing only bubble_weixin_view passes the first five checks and logs
    // that id here before returning null.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
