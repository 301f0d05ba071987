package com.velvoto.crucio.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.velvoto.theme.button.AppStyleButton;

/**
 * Holds the views of the chat room launch dialog; every field is non-null and set only through the
 * constructor.
 */
public final class DialogLiveRoomLaunchChatRoomBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppStyleButton button;

  @NonNull
  public final FlexboxLayout tagLayout;

  @NonNull
  public final TextView textView;

  /**
   * Private, so instances are created only from code inside this class.
   */
  private DialogLiveRoomLaunchChatRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull AppStyleButton button,
      @NonNull FlexboxLayout tagLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.button = button;
    this.tagLayout = tagLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
