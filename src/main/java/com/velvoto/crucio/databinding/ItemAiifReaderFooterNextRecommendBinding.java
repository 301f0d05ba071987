/*
 * Binds to an already inflated footer view and keeps its chapter button and title text. bind looks
 * up chapter_view, then title_view. It builds the holder only if both are found, and otherwise
 * passes the missing id's resource name to Logger2.i and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemAiifReaderFooterNextRecommendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateButton chapterView;

  @NonNull
  public final TextView titleView;

  private ItemAiifReaderFooterNextRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton chapterView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.chapterView = chapterView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * No inflation happens here. rootView must already hold the footer layout, with a LinearLayout
   * as its root element.
   */
  public static ItemAiifReaderFooterNextRecommendBinding bind(@NonNull View rootView) {
    int id;
    // The first missing id breaks out of the block. If chapter_view is absent, title_view is never
    // searched.
    missingId: {
      id = R.id.chapter_view;
      SkyStateButton chapterView = ViewBindings.findChildViewById(rootView, id);
      if (chapterView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast throws if rootView is not a LinearLayout.
      return new ItemAiifReaderFooterNextRecommendBinding((LinearLayout) rootView, chapterView,
          titleView);
    }
    // id holds whichever lookup failed, so the message ends in id/chapter_view or id/title_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
