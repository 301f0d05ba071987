/*
 * Holds the root and one animation view of an included block. bind finds effect_view under the
 * root and throws an exception naming that id when it is absent. Otherwise it keeps both views,
 * and a getter returns the same animation view under a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.pag.SkyPagView;

public final class IncludeLiveEffectPkBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind accepts a root of any view class without a cast.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final SkyPagView effectView;

  private IncludeLiveEffectPkBinding(@NonNull View rootView, @NonNull SkyPagView effectView) {
    this.rootView = rootView;
    this.effectView = effectView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveEffectPkBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id.
    int id;
    missingId: {
      id = R.id.effect_view;
      SkyPagView effectView = ViewBindings.findChildViewById(rootView, id);
      if (effectView == null) {
        break missingId;
      }

      return new IncludeLiveEffectPkBinding(rootView, effectView);
    }
    // Reached only when effect_view was not found, since the block returns otherwise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read effectView under the name livePkPagView. */
  @NonNull
  public SkyPagView getLivePkPagView() {
    return effectView;
  }
}
