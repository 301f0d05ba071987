/*
 * Keeps typed references to the children of a FrameLayout that shows PK progress: two text views,
 * an icon, a PAG animation view and a LivePKProgressView. bind looks up each child by id in a
 * fixed order. It builds the holder only when all five children are found; otherwise it throws a
 * NullPointerException that names the first id it could not find. The two extra getters return
 * fields that are already bound, under other names, and do no new lookup.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.live.view.LivePKProgressView;

import org.libpag.PAGImageView;

public final class IncludeLivePkProgressInfoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final PAGImageView pagAnimationView;

  @NonNull
  public final LivePKProgressView pkProgressView;

  @NonNull
  public final TextView titleText;

  private IncludeLivePkProgressInfoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView countText, @NonNull LivePKProgressView pkProgressView,
      @NonNull TextView titleText, @NonNull PAGImageView pagAnimationView,
      @NonNull AppCompatImageView iconImage) {
    this.rootView = rootView;
    this.countText = countText;
    this.pkProgressView = pkProgressView;
    this.titleText = titleText;
    this.pagAnimationView = pagAnimationView;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLivePkProgressInfoBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its id is reported below.
    int id;
    missingId: {
      // Each step stores its id before the lookup, so the message below names exactly the child
      // that failed. For example, if countText and pkProgressView are found but titleText is not,
      // id still holds the third id when the break jumps out.
      id = 2131362478;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131363845;
      LivePKProgressView pkProgressView = ViewBindings.findChildViewById(rootView, id);
      if (pkProgressView == null) {
        break missingId;
      }

      id = 2131364193;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364208;
      PAGImageView pagAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (pagAnimationView == null) {
        break missingId;
      }

      id = 2131364947;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      return new IncludeLivePkProgressInfoBinding((FrameLayout) rootView, countText,
          pkProgressView, titleText, pagAnimationView, iconImage);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the error shows a
    // readable resource name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read pagAnimationView under the name pagView. */
  @NonNull
  public PAGImageView getPagView() {
    return pagAnimationView;
  }

  /** Callers read iconImage under the name stateView. */
  @NonNull
  public AppCompatImageView getStateView() {
    return iconImage;
  }
}
