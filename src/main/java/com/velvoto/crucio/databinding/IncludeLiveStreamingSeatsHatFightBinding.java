/*
 * Binds a seats layout and a seat view found under a caller-supplied parent; inflate first adds a
 * layout's views to that parent and then binds against it. bind checks the seats layout first,
 * then the seat view. It throws a NullPointerException naming whichever id it cannot find first,
 * and otherwise stores the root unchanged with both children.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.live.view.LiveSeatView;
import com.velvoto.crucio.live.view.LiveSeatsLayout;

public final class IncludeLiveStreamingSeatsHatFightBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LiveSeatsLayout seatsLayout;

  @NonNull
  public final LiveSeatView seatView;

  private IncludeLiveStreamingSeatsHatFightBinding(@NonNull View rootView,
      @NonNull LiveSeatsLayout seatsLayout, @NonNull LiveSeatView seatView) {
    this.rootView = rootView;
    this.seatsLayout = seatsLayout;
    this.seatView = seatView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveStreamingSeatsHatFightBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(2131558928, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeLiveStreamingSeatsHatFightBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block and its id is reported below.
    int id;
    missingId: {
      id = 2131362350;
      LiveSeatsLayout seatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (seatsLayout == null) {
        break missingId;
      }

      id = 2131364311;
      LiveSeatView seatView = ViewBindings.findChildViewById(rootView, id);
      if (seatView == null) {
        break missingId;
      }

      // The holder keeps the caller's root object itself, so getRoot returns the parent that was
      // passed to inflate or bind.
      return new IncludeLiveStreamingSeatsHatFightBinding(rootView, seatsLayout, seatView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
