package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

/**
 * There is no inflate method and the constructor is private, so only code inside this class can
 * create it. Callers reach the children only through getRoot().
 */
public final class ItemNotifyMessageLiveLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  // Only the root view is kept; the child views are accepted but not stored.
  private ItemNotifyMessageLiveLeftBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull CardFrameLayout cardLayout,
      @NonNull SimpleDraweeView coverView, @NonNull TextView createTimeView,
      @NonNull SkyStateButton followView, @NonNull SkyStateButton followedView,
      @NonNull TextView nameView, @NonNull TextView tipsView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
