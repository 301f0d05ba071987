/*
 * Gathers the required child views of an effects layout rooted in a FrameLayout into one object of
 * final fields. bind looks up each id in turn and builds the binding only after all of them are
 * found. The first absent view stops the search, and its resource name is reported in the thrown
 * exception. Three extra getters return existing fields under other names, so the same view object
 * can be reached two ways.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import com.velvoto.crucio.R;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.live.view.LiveEffectEntranceView;
import com.velvoto.crucio.live.view.LiveEffectMountEntranceView;
import com.velvoto.crucio.live.view.LiveFloatView;
import com.velvoto.crucio.ui.widget.pag.SkyPagView;

public final class FragmentLiveEffectBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LiveEffectEntranceView effectEntranceView;

  @NonNull
  public final LiveFloatView floatView;

  @NonNull
  public final SkyPagView pagView;

  @NonNull
  public final LinearLayout systemMessageContainerLayout;

  @NonNull
  public final LiveEffectMountEntranceView vipEntranceView;

  @NonNull
  public final FrameLayout liveGiftDisplayLayout;

  /**
   * Performs no checks of its own; it relies on bind having already rejected any missing view,
   * which is why the constructor is private.
   */
  private FragmentLiveEffectBinding(@NonNull FrameLayout rootView,
      @NonNull LiveEffectEntranceView effectEntranceView, @NonNull LiveFloatView floatView,
      @NonNull SkyPagView pagView, @NonNull LinearLayout systemMessageContainerLayout,
      @NonNull LiveEffectMountEntranceView vipEntranceView, @NonNull FrameLayout liveGiftDisplayLayout) {
    this.rootView = rootView;
    this.effectEntranceView = effectEntranceView;
    this.floatView = floatView;
    this.pagView = pagView;
    this.systemMessageContainerLayout = systemMessageContainerLayout;
    this.vipEntranceView = vipEntranceView;
    this.liveGiftDisplayLayout = liveGiftDisplayLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveEffectBinding bind(@NonNull View rootView) {
    // Holds the id of whichever lookup ran last, so when a break leaves the block, the code after
    // it knows which view was missing.
    int id;
    missingId: {
      id = 2131363780;
      // The generic lookup casts to LiveEffectEntranceView on assignment, so a view with this id
      // but a different class throws ClassCastException rather than being reported as missing.
      LiveEffectEntranceView effectEntranceView = ViewBindings.findChildViewById(rootView, id);
      if (effectEntranceView == null) {
        break missingId;
      }

      id = 2131363781;
      LiveFloatView floatView = ViewBindings.findChildViewById(rootView, id);
      if (floatView == null) {
        break missingId;
      }

      id = 2131363782;
      SkyPagView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = 2131363784;
      LinearLayout systemMessageContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageContainerLayout == null) {
        break missingId;
      }

      id = 2131363830;
      LiveEffectMountEntranceView vipEntranceView = ViewBindings.findChildViewById(rootView, id);
      if (vipEntranceView == null) {
        break missingId;
      }

      // The order of these steps decides what gets reported. If both floatView and pagView are
      // absent, the search stops at floatView, so only its name appears and pagView is never
      // looked up.
      id = R.id.live_gift_display_layout;
      FrameLayout liveGiftDisplayLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveGiftDisplayLayout == null) {
        break missingId;
      }

      // Casting the root to FrameLayout fails with ClassCastException if the layout's top view is
      // any other type.
      return new FragmentLiveEffectBinding((FrameLayout) rootView, effectEntranceView, floatView,
          pagView, systemMessageContainerLayout, vipEntranceView, liveGiftDisplayLayout);
    }
    // getResourceName turns the numeric id left by the failed step into its readable resource
    // name, which is appended to the fixed prefix of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read floatView under the name liveFloatView. */
  @NonNull
  public LiveFloatView getLiveFloatView() {
    return floatView;
  }

  /** Callers read effectEntranceView under the name liveEntranceView. */
  @NonNull
  public LiveEffectEntranceView getLiveEntranceView() {
    return effectEntranceView;
  }

  /** Callers read vipEntranceView (the LiveEffectMountEntranceView that shows mount entrances) under the name liveMountTextEntranceView. */
  @NonNull
  public LiveEffectMountEntranceView getLiveMountTextEntranceView() {
    return vipEntranceView;
  }
}
