/*
 * Holds the views of a download panel: a RingProgressBar for progress, title and message text, a
 * close button, a RelativeLayout for the download section and a LinearLayout container, under a
 * FrameLayout root that has a separately stored rootLayout. The binding only stores these views;
 * progress values and texts are set by its callers.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.progress.RingProgressBar;
import li.etc.skywidget.button.SkyStateButton;

public final class FragmentZegoSdkDownloadBinding implements ViewBinding {
  private final FrameLayout root;

  public final SkyStateButton closeView;

  public final RelativeLayout downloadLayout;

  public final TextView messageView;

  public final RingProgressBar progressBar;

  public final FrameLayout rootLayout;

  public final TextView titleView;

  /**
   * Declared last, after titleView, breaking the alphabetical order of the other fields; the
   * constructor takes it in the same last position.
   */
  public final LinearLayout containerLayout;

  private FragmentZegoSdkDownloadBinding(FrameLayout root, SkyStateButton closeView,
      RelativeLayout downloadLayout, TextView messageView, RingProgressBar progressBar,
      FrameLayout rootLayout, TextView titleView, LinearLayout containerLayout) {
    this.root = root;
    this.closeView = closeView;
    this.downloadLayout = downloadLayout;
    this.messageView = messageView;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.containerLayout = containerLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return this.root;
  }

}
