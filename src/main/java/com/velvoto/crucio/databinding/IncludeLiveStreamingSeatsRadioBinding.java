/*
 * Wraps the radio seats layout, whose single required view is one seat view, in a binding. inflate
 * attaches the layout to the given parent and binds that parent, and bind throws with the resource
 * name when the seat view is not found among the root's children.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.live.view.LiveSeatView;

public final class IncludeLiveStreamingSeatsRadioBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LiveSeatView seatView;

  private IncludeLiveStreamingSeatsRadioBinding(@NonNull View rootView,
      @NonNull LiveSeatView seatView) {
    this.rootView = rootView;
    this.seatView = seatView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveStreamingSeatsRadioBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the views are attached to parent and parent is then bound, the binding's root is
    // parent, not a view created from this layout.
    inflater.inflate(R.layout.include_live_streaming_seats_radio, parent);
    return IncludeLiveStreamingSeatsRadioBinding.bind(parent);
  }

  @NonNull
  public static IncludeLiveStreamingSeatsRadioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131364511;
      LiveSeatView seatView = ViewBindings.findChildViewById(rootView, id);
      if (seatView == null) {
        break missingId;
      }

      return new IncludeLiveStreamingSeatsRadioBinding(rootView, seatView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
