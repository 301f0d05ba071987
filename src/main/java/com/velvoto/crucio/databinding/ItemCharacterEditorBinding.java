/*
 * Keeps final references to a SquareRelativeLayout root and five children, a SimpleDraweeView, two
 * ImageView, an EditText and a TextView, set once by the private constructor.
 */
package com.velvoto.crucio.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.SquareRelativeLayout;

public final class ItemCharacterEditorBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final ImageView cancelView;

  @NonNull
  public final ImageView imageView;

  /**
   * nameView is an EditText, so unlike textView it accepts typed input.
   */
  @NonNull
  public final EditText nameView;

  @NonNull
  public final TextView textView;

  /**
   * The cancel parameter fills cancelView; cancel and imageView are both ImageView and are told
   * apart only by argument order.
   */
  private ItemCharacterEditorBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull ImageView cancel,
      @NonNull ImageView imageView, @NonNull EditText nameView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.cancelView = cancel;
    this.imageView = imageView;
    this.nameView = nameView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }
}
