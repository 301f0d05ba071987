/*
 * Stores the RelativeLayout root and one child, bottomView, both assigned once by the private
 * constructor. getRoot returns the root, and bottomView is read directly as a public field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.SkyStateButton;

public final class TabHomeFeed2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View bottomView;

  private TabHomeFeed2Binding(@NonNull RelativeLayout rootView, @NonNull View bottomView,
      @NonNull SkyStateButton buttonScrollTop, @NonNull AppCompatTextView textRefreshTip,
      @NonNull TextView textToFeed) {
    this.rootView = rootView;
    this.bottomView = bottomView;
  }

  /**
   * Returns the RelativeLayout root; bottomView is reached only through its field.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
