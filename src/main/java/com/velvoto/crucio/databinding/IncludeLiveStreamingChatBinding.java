/*
 * Binds a chat area in a FrameLayout: a LiveChatRecyclerView and five SkyStateButtons. bind looks
 * each child up by id in a fixed order. It builds the holder only when all six are found, and
 * otherwise throws a NullPointerException naming the first id that is absent. There are no alias
 * getters; callers use the public final fields directly.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.live.view.LiveChatRecyclerView;

import li.etc.skywidget.button.SkyStateButton;

public final class IncludeLiveStreamingChatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LiveChatRecyclerView chatRecycler;

  @NonNull
  public final SkyStateButton fifthButton;

  @NonNull
  public final SkyStateButton firstButton;

  @NonNull
  public final SkyStateButton fourthButton;

  @NonNull
  public final SkyStateButton secondButton;

  @NonNull
  public final SkyStateButton thirdButton;

  private IncludeLiveStreamingChatBinding(@NonNull FrameLayout rootView,
      @NonNull LiveChatRecyclerView chatRecycler, @NonNull SkyStateButton fifthButton,
      @NonNull SkyStateButton firstButton, @NonNull SkyStateButton fourthButton,
      @NonNull SkyStateButton secondButton, @NonNull SkyStateButton thirdButton) {
    this.rootView = rootView;
    this.chatRecycler = chatRecycler;
    this.fifthButton = fifthButton;
    this.firstButton = firstButton;
    this.fourthButton = fourthButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveStreamingChatBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its id is reported below.
    int id;
    missingId: {
      id = 2131362311;
      LiveChatRecyclerView chatRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chatRecycler == null) {
        break missingId;
      }

      id = 2131362312;
      // fifthButton is checked second. If both fifthButton and firstButton are absent, the error
      // names fifthButton's id, because the search stops at the first miss.
      SkyStateButton fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = 2131362313;
      SkyStateButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131362314;
      SkyStateButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = 2131362315;
      SkyStateButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131365397;
      SkyStateButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // Arguments follow the lookup order, and the constructor's parameters are declared in that
      // same order.
      return new IncludeLiveStreamingChatBinding((FrameLayout) rootView, chatRecycler, fifthButton,
          firstButton, fourthButton, secondButton, thirdButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
