/*
 * Wraps the setting file logger item layout, whose root is itself a TextView, so inflate needs no
 * child lookups and the binding holds only that root.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemSettingFileLoggerBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  private ItemSettingFileLoggerBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemSettingFileLoggerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_setting_file_logger, parent, false);
    // A null root is logged under the plain label rootView and turned into a null return.
    if (rootView == null) {
      Logger2.i("rootView");
      return null;
    }
    // The cast throws ClassCastException if the layout root stops being a TextView.
    return new ItemSettingFileLoggerBinding((TextView) rootView);
  }
}
