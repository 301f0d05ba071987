/*
 * View binding for a screen whose FrameLayout root holds four ViewStub placeholders; getRoot
 * returns the stored root as ViewBinding requires. No bind or inflate factory is shown, so
 * instances come only through the private constructor.
 */
package com.velvoto.crucio.databinding;

import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityAppPrivacyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A ViewStub stays an empty placeholder until inflated, and inflating replaces it in its parent
   * with the layout it names.
   */
  @NonNull
  public final ViewStub stubFirst;

  @NonNull
  public final ViewStub stubSecond;

  @NonNull
  public final ViewStub stubThird;

  @NonNull
  public final ViewStub stubFourth;

  private ActivityAppPrivacyBinding(@NonNull FrameLayout rootView, @NonNull ViewStub stubFirst,
      @NonNull ViewStub stubSecond, @NonNull ViewStub stubThird, @NonNull ViewStub stubFourth) {
    this.rootView = rootView;
    this.stubFirst = stubFirst;
    this.stubSecond = stubSecond;
    this.stubThird = stubThird;
    this.stubFourth = stubFourth;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
