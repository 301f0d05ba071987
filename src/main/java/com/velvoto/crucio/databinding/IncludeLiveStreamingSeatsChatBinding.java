/*
 * Binds two children, a LiveSeatsLayout and a LiveSeatView, found under a parent view. inflate
 * adds a layout's views to a parent that the caller supplies, then binds against that parent. The
 * binding's root is therefore the caller's own view and is stored without a cast. A child that
 * cannot be found ends bind with a NullPointerException naming its id.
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

public final class IncludeLiveStreamingSeatsChatBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LiveSeatsLayout seatsLayout;

  @NonNull
  public final LiveSeatView seatView;

  private IncludeLiveStreamingSeatsChatBinding(@NonNull View rootView,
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
  public static IncludeLiveStreamingSeatsChatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(2131558927, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeLiveStreamingSeatsChatBinding bind(@NonNull View rootView) {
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

      // The constructor receives the caller's view unchanged, so getRoot returns the exact object
      // that was passed to bind or inflate.
      return new IncludeLiveStreamingSeatsChatBinding(rootView, seatsLayout, seatView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
