/*
 * Holds typed references to an info row layout: an icon and five text views for title, name,
 * price, time and type. bind searches the root for each by id in a fixed order and throws an
 * exception naming the first id it cannot find. Otherwise it builds an instance around a
 * LinearLayout root. Two getters return the name and time texts under other names, as the same
 * objects the fields hold.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

public final class IncludeLiveAlipayInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView infoIcon;

  @NonNull
  public final TextView infoName;

  @NonNull
  public final TextView infoPrice;

  @NonNull
  public final TextView infoTime;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final TextView infoType;

  /**
   * Parameters come in lookup order, which differs from the field declaration order; each is
   * assigned to the field of the same name.
   */
  private IncludeLiveAlipayInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView infoIcon, @NonNull TextView infoTitle, @NonNull TextView infoName,
      @NonNull TextView infoPrice, @NonNull TextView infoTime, @NonNull TextView infoType) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.infoTitle = infoTitle;
    this.infoName = infoName;
    this.infoPrice = infoPrice;
    this.infoTime = infoTime;
    this.infoType = infoType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveAlipayInfoBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id.
    int id;
    // id is set before each search, so a break leaves it on the view that failed. If info_price is
    // absent, the icon, title and name lookups pass and the exception names info_price.
    missingId: {
      id = R.id.info_icon;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.info_name;
      TextView infoName = ViewBindings.findChildViewById(rootView, id);
      if (infoName == null) {
        break missingId;
      }

      id = R.id.info_price;
      TextView infoPrice = ViewBindings.findChildViewById(rootView, id);
      if (infoPrice == null) {
        break missingId;
      }

      id = R.id.info_time;
      TextView infoTime = ViewBindings.findChildViewById(rootView, id);
      if (infoTime == null) {
        break missingId;
      }

      id = R.id.info_type;
      TextView infoType = ViewBindings.findChildViewById(rootView, id);
      if (infoType == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root must be a LinearLayout or the cast
      // throws.
      return new IncludeLiveAlipayInfoBinding((LinearLayout) rootView, infoIcon, infoTitle,
          infoName, infoPrice, infoTime, infoType);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read infoName under the name nameText. */
  @NonNull
  public TextView getNameText() {
    return infoName;
  }

  /** Callers read infoTime under the name timeText. */
  @NonNull
  public TextView getTimeText() {
    return infoTime;
  }
}
