/*
 * Holds typed references to the views of a sound-wave page layout whose root is a
 * ConstraintLayout, so callers reach them through fields instead of repeated lookups. The static
 * bind method searches for each required child by id under the given root, in a fixed order. Only
 * when every lookup succeeds does it pass the views, with the root cast, to the private
 * constructor; otherwise it throws an exception naming the first id it could not find. The final
 * fields and getRoot keep handing out those same instances for as long as the binding lives.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import com.velvoto.crucio.R;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.button.SkyStateButton;

public final class FragmentLiveDecorationStoreSoundWavePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final SimpleDraweeView previewImage;

  @NonNull
  public final TextView soundNameView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SkyStateButton wearButton;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so bind is the only way to get an instance; because bind rejects every null first,
   * each field here is guaranteed non-null.
   */
  private FragmentLiveDecorationStoreSoundWavePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull View overlayView,
      @NonNull SimpleDraweeView previewImage, @NonNull TextView soundNameView,
      @NonNull RecyclerView recyclerView, @NonNull SkyStateButton wearButton, @NonNull TextView tvDuration, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.overlayView = overlayView;
    this.previewImage = previewImage;
    this.soundNameView = soundNameView;
    this.recyclerView = recyclerView;
    this.wearButton = wearButton;
    this.tvDuration = tvDuration;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveDecorationStoreSoundWavePageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed. Each step assigns id before searching, which is what lets the error message
    // name the right view.
    int id;
    missingId: {
      id = 2131362749;
      // findChildViewById is generic, so the result is cast to EmptyView at this assignment. A
      // view that carries this id but is of another class throws ClassCastException here instead
      // of taking the missing-id path.
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131362927;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = 2131362964;
      SimpleDraweeView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = 2131362985;
      TextView soundNameView = ViewBindings.findChildViewById(rootView, id);
      if (soundNameView == null) {
        break missingId;
      }

      id = 2131364553;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364947;
      SkyStateButton wearButton = ViewBindings.findChildViewById(rootView, id);
      if (wearButton == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type fails with
      // ClassCastException even after all children were found.
      return new FragmentLiveDecorationStoreSoundWavePageBinding((ConstraintLayout) rootView,
          emptyView, overlayView, previewImage, soundNameView, recyclerView, wearButton, tvDuration, tvStatus);
    }
    // Reached only through a break. For example, if the tv_duration view is absent, id still
    // equals R.id.tv_duration, and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read previewImage under the name ivSoundWave. */
  @NonNull
  public SimpleDraweeView getIvSoundWave() {
    return previewImage;
  }
}
